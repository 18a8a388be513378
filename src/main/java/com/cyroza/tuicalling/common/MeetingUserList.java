/*
 * ArrayList of participants that throws from add(E) and remove(Object). Entries therefore go
 * through addAndDelayRules and removeAndReleaseDelay, which pair each list change with registering
 * or releasing a MeetingHelper delay keyed by the user id.
 */
package com.cyroza.tuicalling.common;

import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.utils.MeetingDelayRunnable;

import java.util.ArrayList;

/**
 * 重写了List的添加方法，只允许通过调用addAndDelayRules方法进行添加，外部无法调用add方法添加对象，
 * 如果调用add方法会抛出异常，原因是为了在添加时同时，完成超时监听规则的添加，防止添加后没有进行超时剔除 MeetingDelayRunnable因子
 */
public class MeetingUserList extends ArrayList<GMVideoUserInfo> {



    @Override
    public boolean add(GMVideoUserInfo object) {
        return rejectAdd(object);
    }

    public boolean addAndDelayRules(GMVideoUserInfo object, MeetingDelayRunnable runAction) {
        // An equal entry already present is removed and its delay released first. Re-adding a user
        // therefore leaves one entry, and no delay at all if runAction is null.
        if (contains(object)) {
            removeAndReleaseDelay(object);
        }
        if (runAction != null) {
            MeetingHelper.addDelayRules(object.getUserId(), runAction, 45000L);
        }
        return super.add(object);
    }

    public boolean removeAndReleaseDelay(GMVideoUserInfo object) {
        MeetingHelper.releaseDelay(object.getUserId());
        // super.remove bypasses the throwing override. The delay is released even if the user was
        // not in the list.
        return super.remove(object);
    }

    public boolean rejectAdd(GMVideoUserInfo object) {
        throw new RuntimeException("请使用addAndDelayRules方法");
    }

    @Override
    public boolean remove(Object object) {
        throw new RuntimeException("请使用remoteAndDelayRules方法");
    }

}
