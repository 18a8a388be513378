/*
 * A text input filter that caps the content at maxLength UTF-16 chars. It trims an insert to fit
 * and shows a toast when no room is left.
 */
package cn.cyroza.staff.buss.createorder.coupon.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.cyroza.mobile.widget.toast.ToastUtils;

public class MaxLengthInputFilter implements InputFilter {

    private int maxLength = 0;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    //source:新输入的字符串

    //start:新输入的字符串起始下标，一般为0

    //end:新输入的字符串结束下标（不含），一般为source长度

    //dest:输入之前文本框内容

    //dstart:dest中被替换部分的起始下标

    //dend:dest中被替换部分的结束下标（不含）

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range is removed. With maxLength 6, dest "12345"
        // and "abc" typed at the end, keep is 6 - (5 - 0) = 1, so only "a" is accepted.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastUtils.showText("\u4e0d\u80fd\u8d85\u8fc7" + maxLength + "\u4f4d\u6570");
            return "";
        } else if (keep >= end - start) {
            // Null tells the framework to accept the source unchanged.
            return null;
        } else {
            keep += start;
            // 不截断代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
