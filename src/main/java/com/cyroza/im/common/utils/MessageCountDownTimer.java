/*
 * Android countdown timer that records the remaining time reported on each tick and carries the id
 * of the message it belongs to, so the remaining time can be read back later; finishing does
 * nothing here.
 */
package com.cyroza.im.common.utils;

import android.os.CountDownTimer;

/**
 * IM模块中的计时器类，主要用于"阅后即焚"功能
 */

public class MessageCountDownTimer extends CountDownTimer
{
    /**
     * Stays 0 until the first tick or an explicit set.
     */
    private long currentMillisUntilFinished = 0;

    private String mMessageId = "";

    public MessageCountDownTimer(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    public void setCurrentMillisUntilFinished(long currentMillisUntilFinished)
    {
        this.currentMillisUntilFinished = currentMillisUntilFinished;
    }

    public void setMessageId(String messageId)
    {
        this.mMessageId = messageId;
    }

    public String getMessageId()
    {
        return mMessageId;
    }

    public long getCurrentMillisUntilFinished()
    {
        return currentMillisUntilFinished;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        currentMillisUntilFinished = millisUntilFinished;
    }

    @Override
    public void onFinish()
    {

    }
}
