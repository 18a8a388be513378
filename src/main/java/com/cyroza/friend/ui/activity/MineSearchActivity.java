/*
 * Runs a search from the title bar's search field. The searchType extra of the starting Intent is
 * handed to the view model; MineFriendsActivity sends "friends". Title bar actions 3 and 6 call
 * search with the typed key and then hide the soft keyboard. Emptying the field calls clear(), and
 * action 2 goes back.
 */
package com.cyroza.friend.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityMineSearchBinding;
import com.cyroza.friend.viewmodel.MineSearchViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class MineSearchActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private ActivityMineSearchBinding binding;
    private MineSearchViewModel searchViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityMineSearchBinding) DataBindingFactory.setContentView(this, R.layout.activity_mine_search);
        searchViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("mine_search_view_model", MineSearchViewModel.class, this);
        binding.setViewModel(searchViewModel);
        binding.titleBar.getRightTextView().setText("搜索");
        getViewModelManager().addViewModel(searchViewModel);
        // Null when the starting Intent has no searchType extra; the value is passed on as it is.
        String searchType = getIntent().getStringExtra("searchType");
        searchViewModel.setSearchType(searchType);
        binding.titleBar.setListener(this);
        binding.titleBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field triggers clear(); typing alone never starts a search.
                if (TextUtils.isEmpty(s)) {
                    searchViewModel.clear();
                }
            }
        });
    }

    @Override
    public void onClicked(View view, int action, String msg) {
        if (action == 2) {
            onBackPressed();
        } else if (action == 3 || action == 6) {
            // msg is used when it has text; otherwise the key is read from the title bar's search
            // field.
            String key = TextUtils.isEmpty(msg) ? binding.titleBar.getSearchKey() : msg;
            searchViewModel.search(key);
            //隐藏软键盘
            hideSoftInputKeyboard();
        }
    }

    @Override
    public void hideSoftInputKeyboard() {
        // Hides the keyboard only when some view has focus, that view has a window token, and the
        // input method is active; otherwise nothing happens.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token == null)
                return;
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
