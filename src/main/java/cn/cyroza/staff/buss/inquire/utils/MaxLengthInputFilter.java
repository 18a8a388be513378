/*
 * Caps an editable text at maxLength characters, trimming typed or pasted text to the room left
 * and showing a toast when no room remains. The toast text is fixed and does not follow maxLength.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.cyroza.mobile.widget.toast.ToastUtils;

public class MaxLengthInputFilter implements InputFilter {

    private int maxLength ;
    public MaxLengthInputFilter(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,int dstart, int dend){
        // count is the length left after the replaced range dstart..dend is removed. For example,
        // with maxLength 30, a 28-character dest and nothing replaced, canInputCount is 2.
        int count = dest.length() - (dend - dstart);
        int canInputCount = maxLength - count;
        if (canInputCount <= 0) {
            ToastUtils.showText("不能超过30位数");
            return "";
        } else {
            int holePosition2 = canInputCount + start;
            // Returning null keeps the whole insertion; otherwise only the first canInputCount
            // characters of source are kept.
            if (canInputCount >= end - start) {
                return null;
            } else {
                // Cutting right after a high surrogate would split a surrogate pair, so the cut
                // moves back one; if that leaves nothing, nothing is inserted.
                if (Character.isHighSurrogate(source.charAt(holePosition2 - 1))) {
                    --holePosition2;
                    if (holePosition2 == start)
                    {
                        return "";
                    }
                }
                return source.subSequence(start, holePosition2);
            }
        }
    }
}
