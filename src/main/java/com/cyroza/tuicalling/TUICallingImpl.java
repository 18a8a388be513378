/*
 * Process-wide implementation of TUICalling. It remembers the callback from the last capacity
 * query and forwards that query to GMeetingManager. It opens TuiCallingActivity with the call
 * settings packed into extras, and posts invitations on the default EventBus. Both startCall and
 * inviteUsers start BeatVideoService before doing anything else.
 */
package com.cyroza.tuicalling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.tuicalling.ui.base.TuiCallingActivity;
import com.cyroza.tuicalling.ui.base.TuiCallingEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class TUICallingImpl implements TUICalling {
    private final Context context;
    private static TUICallingImpl instance = null;
    private TUICallingCallback callback;

    public static TUICalling getInstance(Context context) {
        if (instance == null) {
            synchronized (TUICallingImpl.class) {
                if (instance == null) {
                    // Only the first caller's context is used; once the instance exists, later
                    // arguments are ignored.
                    instance = new TUICallingImpl(context);
                }
            }
        }
        return instance;
    }

    private TUICallingImpl(Context context) {
        // The application context lets the static instance outlive any Activity passed in. It is
        // also why startCall needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    @Override
    public void queryMaxCapacity(TUICallingCallback callback, int appUserType, int caller) {
        // The callback is stored before the null check, so passing null clears the saved callback
        // and skips the query.
        this.callback = callback;
        if (callback != null) {
            GMeetingManager.getInstance()
                    .getMaxRoomCapacity(appUserType,
                            caller
                            , callback);
        }
    }

    /**
     * @param isFromFloatWindow 是否启用悬浮窗
     */
    @Override
    public void startCall(int calling_type, String meetingId, List<GMVideoUserInfo> userModelList, int calling_group_type, int biz_type, int app_user_type, boolean isFromFloatWindow) {
        BeatVideoService.start(context);
        Intent intent = new Intent(context, TuiCallingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_call_type", calling_type);
        // The role extra is fixed at 2 whatever the caller passes.
        bundle.putInt("user_role_type", 2);
        bundle.putString("group_id", meetingId);
        // userModelList is copied into an ArrayList so any List type can be passed; null stays
        // null.
        bundle.putSerializable("user_model", userModelList == null ? null : new ArrayList<>(userModelList));
        bundle.putInt("group_type", calling_group_type);
        bundle.putInt("biz_type", biz_type);
        bundle.putInt("app_user_type", app_user_type);
        // Any reader of these extras must use the same key strings; the floatwindow key carries
        // the isFromFloatWindow argument.
        bundle.putBoolean("enable_floatwindow", isFromFloatWindow);
        intent.putExtras(bundle);
        // Starting an Activity from a non-Activity context requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void inviteUsers(List<GMVideoUserInfo> userModelList) {
        BeatVideoService.start(context);
        // Event code 3 carries the list as given; no Bundle or copy is made here.
        EventBus.getDefault().post(new TuiCallingEvent(3, userModelList));
    }

    @Override
    public TUICallingCallback getCallback() {
        return callback;
    }
}
