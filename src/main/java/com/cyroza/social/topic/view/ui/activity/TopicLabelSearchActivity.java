/*
 * Search screen for topic labels, where one text field drives the list fragment declared in the
 * layout. Each edit caps the text at 30 units, with each CJK ideograph counting twice. It stores
 * the trimmed text in topicLabelName, switches between the history panel and the result list, and
 * asks the fragment for the first page of matches. The Done key and the right-hand search text
 * both read topicLabelName and ask the fragment to check or add that label. setSelectResult
 * returns the chosen label id and name to the caller and closes the screen.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ActivityTopicLabelSearchBinding;
import com.cyroza.social.topic.view.ui.fragment.TopicLabelSearchListFragment;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicLabelSearchActivity extends GBaseActivity implements View.OnClickListener {

    private TopicLabelSearchListFragment mSearchListFragment;
    private ActivityTopicLabelSearchBinding binding;
    /**
     * Trimmed text from the latest edit; the Done and search handlers submit nothing while it is
     * empty or null.
     */
    private String topicLabelName;
    /**
     * Limit in units: each trimmed character counts one, and each character in U+4E00–U+9FFF
     * counts one more.
     */
    private static final int MAX_WORDS_NUM = 30;
    private InputMethodManager inputMethodManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_topic_label_search);
        int statusbarHeight = DensityUtils2.getStatusBarHeight(this);
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.getRoot().setPadding(0, statusbarHeight, 0, 0);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The fragment comes from the layout, so each later call to it first checks isAdded.
        mSearchListFragment = (TopicLabelSearchListFragment) getSupportFragmentManager().findFragmentById(R.id.frag_label);
        binding.tvTitleRightSearch.setVisibility(View.VISIBLE);
        binding.tvTitleRightSearch.setText("搜索");
        setListener();
    }


    private void setListener() {
        binding.ivSearchBack.setOnClickListener(this);
        binding.tvTitleRightSearch.setOnClickListener(this);

        // Input equal to the one-space string is replaced with nothing, so it is dropped;
        // returning null keeps any other input unchanged.
        binding.etSearchLabel.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){
                    return "";
                }
                return null;
            }
        }});
        binding.etSearchLabel.requestFocus();
        binding.etSearchLabel.addTextChangedListener(new TextWatcher() {
            // Holds the text seen in onTextChanged so afterTextChanged can measure it.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框的此时的光标位置
                selectionStart = binding.etSearchLabel.getSelectionStart();
                selectionEnd = binding.etSearchLabel.getSelectionEnd();
                LogUtils.logDebug("TopicLabelSearch", "selectionStart:" + selectionStart + "  selectionEnd:" + selectionEnd);

                // 超出字数限制后不能再添加字符
                int chineseNum = getChineseNumber(temp.toString());
                if (temp.toString().trim().length() + chineseNum > MAX_WORDS_NUM) {
                    // 超出了字符长度的位置
                    int index = s.toString().length() + MAX_WORDS_NUM - s.toString().trim().length();

                    // In the example the cursor is at 17, which is not past 30, so the else branch
                    // deletes the one character before the cursor, (16,17).
                    if (selectionEnd > index) {
                        // 删除后面添加的多余的字符
                        s.delete(index, selectionEnd);
                    } else {
                        // 删除多余的字符
                        int i = selectionStart > 0 ? (selectionStart - 1) : 0;
                        s.delete(i, selectionEnd);
                    }
                    // setText fires this watcher again, so the check repeats on the shorter text.
                    // In the example that gives 16 + 13 = 29, which passes. setSelection then puts
                    // the cursor at the end.
                    binding.etSearchLabel.setText(s);
                    binding.etSearchLabel.setSelection(s.length());
                }
                topicLabelName = s.toString().trim();
                boolean isEmpty = TextUtils.isEmpty(topicLabelName);
                switchLabelFragment(isEmpty);
                LogUtils.logDebug("TopicLabelName: ", topicLabelName);

                // Empty text is handled in switchLabelFragment instead of sending a query.
                if (!isEmpty && mSearchListFragment.isAdded()) {
                    mSearchListFragment.getFirstPageLabelSearchList(topicLabelName);
                }

            }
        });
        binding.etSearchLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is consumed only when a non-empty label was submitted; otherwise false
                // leaves the IME's default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(topicLabelName) && mSearchListFragment.isAdded()) {
                        mSearchListFragment.checkAndAddNewTopicLabel(topicLabelName);
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning false lets the touch continue to the panel's children after the keyboard is
        // hidden.
        binding.llPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Back hides the keyboard before finishing; the search text does the same as the Done key.
        if(id == R.id.iv_search_back){
            hideKeyboard();
            finish();
        } else if (id == R.id.tv_title_right_search) {
            if (!TextUtils.isEmpty(topicLabelName) && mSearchListFragment.isAdded()) {
                mSearchListFragment.checkAndAddNewTopicLabel(topicLabelName);
            }
        }
        // Tracking runs after every click, whatever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the name under "topic_label_name" and the id under "topic_label_id" with RESULT_OK,
     * then finishes.
     */
    public void setSelectResult(String labelId, String topicName) {
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra("topic_label_name", topicName);
        intent.putExtra("topic_label_id",labelId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Empty text has the fragment clear its new-label entry, shows the history panel and hides the
     * list; non-empty text does the reverse. Each visibility change is made only when the view is
     * not already in that state.
     */
    private void switchLabelFragment(boolean isEmpty) {
        if (isEmpty) {
            mSearchListFragment.clearSearchNewTopicLabel();
            if (binding.llHistoryLabel.getVisibility() == View.GONE) {
                binding.llHistoryLabel.setVisibility(View.VISIBLE);
            }
            if (binding.llLabelList.getVisibility() == View.VISIBLE) {
                binding.llLabelList.setVisibility(View.GONE);
            }

        } else   {
            if (binding.llHistoryLabel.getVisibility() == View.VISIBLE) {
                binding.llHistoryLabel.setVisibility(View.GONE);
            }
            if (binding.llLabelList.getVisibility() == View.GONE) {
                binding.llLabelList.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Counts ideographs by splitting on each one: n matches give n + 1 pieces. The added spaces
     * keep the first and last pieces non-empty, so split never drops a trailing piece. Example:
     * "中文" becomes " 中文 ", which splits into [" ", "", " "], so the count is 3 − 1 = 2.
     */
    private int getChineseNumber(String fullName) {
        String regEx = "[\\u4e00-\\u9fff]";
        fullName = " " + fullName + " ";
        String[] arr = fullName.split(regEx);
        return arr.length - 1;
    }

    private void hideKeyboard() {
        // peekDecorView can return null before the window has a decor view; in that case nothing
        // is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
