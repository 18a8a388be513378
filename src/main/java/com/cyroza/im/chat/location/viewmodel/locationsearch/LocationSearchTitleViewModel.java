/*
 * Runs the title bar of the keyword search screen and passes its input to LocationSearchViewModel.
 * The back button closes the activity. The right-hand text and the keyboard's search key both call
 * search(). Each text change also sends the keywords to LocationSelectItemViewModel, which
 * highlights them in the rows. The text change then starts a new first-page search, or it empties
 * the result list when the trimmed text is blank. onCreate must run before any click or edit,
 * because it fills edtSearch and wires the listeners.
 */
package com.cyroza.im.chat.location.viewmodel.locationsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.PhoneStatusUtils;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class LocationSearchTitleViewModel extends IncludeViewModel<ImLocationSearchBinding> implements GCommonTitleBar.OnTitleBarListener {

	private EditText edtSearch;

	@Override
	public void onClicked(View v, int clickId, String text) {
		if (clickId == GCommonTitleBar.ACTION_LEFT_BUTTON) {// 返回
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else if (clickId == GCommonTitleBar.ACTION_RIGHT_TEXT) {// 搜索
			search();
		} else if (clickId == 7) {// 选择搜索框，提出编辑
            edtSearch.setFocusable(true);
            edtSearch.setFocusableInTouchMode(true);
            edtSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSearch, 0);
            getViewModel(LocationSearchViewModel.class).showEmptyList();
		}
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataBinding().titlebar.setListener(this);
		edtSearch = getDataBinding().titlebar.getCenterSearchEditText();
		getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.GONE);
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// Only the search action is consumed. Returning false for any other action leaves
            	// it to the default EditText handling.
            	if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}else {
					return false;
				}
            }
		});
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before the check, so input made only of spaces counts as
                // empty. Empty input hides the clear icon and the results.
                String keyWords = s.toString().trim();

                if (TextUtils.isEmpty(keyWords)) {
					getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.GONE);
					getViewModel(LocationSearchViewModel.class).showEmptyList();
				}else {
					getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
					// The untrimmed text goes to the item view model, which trims it itself before
					// highlighting. Each keystroke with content therefore fires a fresh page-0
					// search.
					getActivity().getViewModelManager().getViewModel(LocationSelectItemViewModel.class).setKeyWords(s.toString().toString());
					search();
				}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}
	
	/**
	 * 搜索
	 */
	private void search() {
		// Connectivity is checked first. With no network, only an error toast is shown and no
		// request is made.
		if (PhoneStatusUtils.isNetAvailable(getContext())){
            String keyWords = edtSearch.getText().toString().trim();

            if (!TextUtils.isEmpty(keyWords)) {
                // Passing false means no progress dialog and the keyboard stays open, which suits
                // searching while typing.
                getViewModel(LocationSearchViewModel.class).searchAround(keyWords, false);
            } else {
                ToastUtil2.showToast(getContext(), "请输入搜索关键字");
            }
		}else{
			ToastUtil2.showToast(getContext(), R.string.error_network);
		}
	}
}
