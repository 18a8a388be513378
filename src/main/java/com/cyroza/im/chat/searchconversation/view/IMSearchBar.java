/*
 * Compound search input that inflates im_search_bar and wires its views to an optional
 * SearchBarListener. Editor actions send the trimmed text to onSearch, and each edit toggles the
 * clear button and reports the raw text to onTextChange. The cancel label calls onCancelClick, and
 * with no listener set these events are consumed or ignored. Public setters adjust the hint, mode
 * label and cancel visibility, and expose the keyboard helpers.
 */
package com.cyroza.im.chat.searchconversation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.KeyboardUtils;

/**
 * im搜索输入条
 */
public class IMSearchBar extends FrameLayout {
	private TextView tv_search_mode;//搜索模式的名字
	private ImageView iv_clear;  //清空et_search的按钮
	private TextView tv_cancel;
	private EditText et_search;
	private SearchBarListener searchBarListener;

	public IMSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view must come first, since each findViewById below looks up
		// children of the inflated layout.
		LayoutInflater.from(context).inflate(R.layout.im_search_bar, this);
		et_search = findViewById(R.id.et_search);
		tv_search_mode= findViewById(R.id.tv_search_mode);
		iv_clear = findViewById(R.id.iv_clear);

		tv_cancel = findViewById(R.id.tv_cancel);

		iv_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditText();
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
				// The key is trimmed before reaching onSearch, while onTextChange receives the
				// untrimmed text.
				String searchKey = view.getText().toString().trim();
				if (!isListenerInit()) {
					// Returning true marks the editor action as handled even without a listener;
					// otherwise the listener's return value decides.
					return true;
				} else {
					return searchBarListener.onSearch(searchKey);
				}
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The clear button hides for whitespace-only input such as "  ", yet onTextChange
				// still receives it.
				if (TextUtils.isEmpty(charSequence.toString().trim())) {
					iv_clear.setVisibility(GONE);
				} else {
					iv_clear.setVisibility(VISIBLE);
				}

				if(searchBarListener != null){
					searchBarListener.onTextChange(charSequence == null ? "" : charSequence.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isListenerInit()) {
					return;
				} else {
					searchBarListener.onCancelClick();
				}
			}
		});
	}

	private boolean isListenerInit() {
		return searchBarListener != null;
	}

	public void setHint(String hint) {
		// An empty or null hint leaves the current hint unchanged.
		if (!TextUtils.isEmpty(hint)) {
			et_search.setHint(hint);
		}
	}

	/**
	 * 设置搜索类型显示
	 * @param searchMode 模式名称，值为“”或者null时，搜索模式隐藏
	 */
	public void setSearchMode(String searchMode) {
		if (!TextUtils.isEmpty(searchMode)) {
			tv_search_mode.setVisibility(VISIBLE);
			tv_search_mode.setText(searchMode);
		} else {
			tv_search_mode.setVisibility(GONE);
			tv_search_mode.setText("");
		}
	}

	public void setSearchBarListener(SearchBarListener searchBarListener) {
		this.searchBarListener = searchBarListener;
	}

	/**
	 * 设置取消按钮显隐
	 * @param visibility {@link View#INVISIBLE} {@link View#GONE} {@link View#VISIBLE}
	 */
	public void setCancelBtnVisibility(int visibility){
		tv_cancel.setVisibility(visibility);
	}

	public void clearEditText() {
		// Setting empty text fires the text watcher, so the clear button hides and the listener
		// gets onTextChange with "".
		et_search.setText("");
	}

	public String getSearchKey() {
		return et_search.getText().toString().trim();
	}

	public void closeKeyboard(){
		KeyboardUtils.hideKeyboard(et_search.getContext(), et_search);
	}

	public void showKeyboard(){
		KeyboardUtils.showKeyboard(et_search.getContext(), et_search);
	}
}
