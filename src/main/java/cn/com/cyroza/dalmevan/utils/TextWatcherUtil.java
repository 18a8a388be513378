/*
 * Limits an EditText to a weighted length of num, as computed by calculateLength, and shows a
 * toast once per pass when text is cut. The constructor trims any existing text from its end and
 * writes it back, but it does not register the watcher. afterTextChanged first cuts the raw length
 * to num * 2, then deletes characters before the cursor until the weighted length fits. It
 * detaches itself while editing, then reattaches and passes the result to the optional listener.
 */
package cn.com.cyroza.dalmevan.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyroza.ecmall.core.common.view.ToastUtil2;

public class TextWatcherUtil implements TextWatcher {
    private CharSequence temp;
    private int num;
    private EditText editText;
    private Context mContext;
    /**
     * Twice num, because num * 2 ASCII characters weigh exactly num; for example, num 10 allows at
     * most 20 raw characters.
     */
    public int MAX_COUNT = 0;
    private OnTextChangeListener onTextChangeListener = null;

    public TextWatcherUtil(EditText editText, int num, Context mContext, OnTextChangeListener onTextChangeListener) {
        this.editText = editText;
        this.num = num;
        this.mContext = mContext;
        this.onTextChangeListener = onTextChangeListener;
        Editable editable = editText.getText();
        int selectionStart = editText.length();
        int selectionEnd = editText.length();
        MAX_COUNT = (num * 2);
        boolean isPoped = true;//是否被弹过
        // Deletes from the end one character at a time. For num 2, "abcde" weighs 2.5, which
        // rounds to 3, so "e" is removed; "abcd" weighs 2 and the loop stops.
        while (calculateLength(editable.toString()) > (num)) {
            if (isPoped) {
                ToastUtil2.showToast(mContext, "内容已经超过" + MAX_COUNT + "个字符了");
            }
            isPoped = false;
            editable.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd > 0 ? selectionEnd : 0);
            selectionStart--;
            selectionEnd--;
        }
        editText.setText(editable.toString());
    }

    public TextWatcherUtil(EditText editText, int num, Context mContext) {
        this(editText, num, mContext, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // Detached so the deletions below do not call this method again while it runs.
        editText.removeTextChangedListener(this);
        boolean isPoped = true;//是否被弹过
        if (s.length() > MAX_COUNT) {
            ToastUtil2.showToast(mContext, "内容已经超过" + num * 2 + "个字符了");
            isPoped = false;
            // The raw cut bounds how much the weighted loop must delete, and the cursor is read
            // again because the cut can move it.
            s.delete(MAX_COUNT, s.length());
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
        }
        while (calculateLength(s.toString()) > (num)) {
            // Once the cursor reaches the start, deletion restarts from the end of the text.
            if (selectionStart == 0) { // 游标已经不动了
                selectionStart = editText.length();
                selectionEnd = editText.length();
            }
            if (isPoped) {
                ToastUtil2.showToast(mContext, "内容已经超过" + num * 2 + "个字符了");
            }
            isPoped = false;
            // Removes the character before the cursor, clamped at 0; for example, a cursor at 5
            // with no selection deletes index 4.
            s.delete(selectionStart - 1 > 0 ? selectionStart - 1 : 0, selectionEnd > 0 ? selectionEnd : 0);
            selectionStart--;
            selectionEnd--;
        }
        int selection = editText.getSelectionStart();
        editText.setSelection(selection);
        editText.addTextChangedListener(this);
        if (onTextChangeListener != null) {
            onTextChangeListener.afterTextChanged(s);
        }
    }

    /*
     * 计算内容长度：ASCII 字符（1--126）每个记 0.5，其他字符每个记 1，结果四舍五入
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // For example, "ab中" weighs 0.5 + 0.5 + 1 = 2, and "abc" weighs 1.5, which rounds to 2.
        return Math.round(len);
    }

    /**
     * Receives the text after every limiting pass, whether or not anything was cut.
     */
    public interface OnTextChangeListener {
        public void afterTextChanged(Editable s);
    }
}
