/*
 * Pairs a user id with a TextView that is held only by weak reference, so this bean does not keep
 * the view alive. getTextView returns null once the view has been collected; setTextView rebinds
 * it to a new view.
 */
package com.mx.pelrivio.remark.bean;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewBindUserIdBean {
    private long userId;
    private WeakReference<TextView> wrTv;

    public TextViewBindUserIdBean(long userId, TextView tv) {
        this.userId = userId;
        wrTv = new WeakReference<>(tv);
    }

    public void setTextView(TextView tv) {
        wrTv = new WeakReference<>(tv);
    }

    public TextView getTextView() {
        if (wrTv != null) {
            return wrTv.get();
        }
        return null;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
