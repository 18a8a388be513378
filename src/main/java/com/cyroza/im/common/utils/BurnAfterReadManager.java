/*
 * Keeps the countdown timers of burn-after-read messages in a static map keyed by message id, and
 * appends the group and message id of each burned message to one text record in private
 * SharedPreferences. Callers register a timer with putTimer, then read it with getTimer or stop
 * and drop it with cancelTimer. saveMessageRecord does not touch the map and does nothing unless
 * preferences or a context is available.
 */
package com.cyroza.im.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

import java.util.HashMap;

/**
 * IM模块中的"阅后即焚"计时器管理类
 */

public class BurnAfterReadManager
{
    /**
     * Static, so every caller sees the same timers whatever instance it holds; keys are message
     * ids.
     */
    private static HashMap<String, MessageCountDownTimer> timerMap = new HashMap<>();

    private Context context;

    private SharedPreferences preferences;

    private static BurnAfterReadManager instance;

    private String messageIdCache;

    private String itemSeparator = ",";//每条数据的分割符

    private String pairSeparator = "-";//每条数据中groupid和messageid的分割符

    private BurnAfterReadManager()
    {

    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static BurnAfterReadManager getInstance()
    {
        if (instance == null)
        {
            instance = new BurnAfterReadManager();
        }

        return instance;
    }

    /**
     * 存储封装
     *
     * @param id
     * @param messageCountDownTimer
     */
    public synchronized void putTimer(String id, MessageCountDownTimer messageCountDownTimer)
    {
        timerMap.put(id, messageCountDownTimer);
    }

    /**
     * 存储焚烧完成的消息记录
     *
     * @param viewBean
     */
    public void saveMessageRecord(BaseViewBean viewBean)
    {
        // Preferences are opened once from the application context and cached; with neither
        // preferences nor a context, the record is dropped.
        if (preferences == null)
        {
            if (context == null)
            {
                return;
            }

            preferences = context.getApplicationContext().getSharedPreferences("burn_after_read",
                    android.content.Context.MODE_PRIVATE);
        }

        messageIdCache = preferences.getString("message_id", "");
        SharedPreferences.Editor editor = preferences.edit();
        // Each save appends ',' + groupId + '-' + messageId, so two saves starting from empty
        // store ",g1-m1,g2-m2", with a leading separator.
        editor.putString("message_id", messageIdCache + itemSeparator + viewBean.getGroupId() + pairSeparator
                + viewBean.getMessageId());
        editor.commit();
    }

    /**
     * 取消倒计时
     *
     * @param messageId
     */
    public void cancelTimer(String messageId)
    {
        if (TextUtils.isEmpty(messageId))
        {
            return;
        }

        if (timerMap == null || !timerMap.containsKey(messageId))
        {
            return;
        }

        MessageCountDownTimer countDownTimer = timerMap.get(messageId);
        if (countDownTimer != null)
        {
            // Cancel before removal so the timer stops ticking even though the map no longer
            // references it.
            countDownTimer.cancel();
        }

        timerMap.remove(messageId);
    }

    /**
     * 获取倒计时Map中对应的CountDownTimer
     *
     * @param messageId
     * @return
     */
    public MessageCountDownTimer getTimer(String messageId)
    {
        if (TextUtils.isEmpty(messageId))
        {
            return null;
        }

        if (timerMap == null || !timerMap.containsKey(messageId))
        {
            return null;
        }

        return timerMap.get(messageId);
    }
}
