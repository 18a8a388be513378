/*
 * Lists circle notification messages in a BaseAdapter. Each row shows the acting user's avatar and
 * name, the message body with the group name coloured, and either a date or an agree, agreed or
 * rejected state. Rows are recycled through a view holder stored in the view's tag, and bindItem
 * sets every listener again on each bind. Tapping the agree state sends an accept request for
 * either an invitation or a join application, chosen by the notice's extra type. On success the
 * notice's actionType becomes 2 and the list redraws. Deletion is passed to an OnDelListener
 * supplied by the owner, which receives the row position.
 */
package com.cyroza.social.circle.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.api.response.MResponse;
import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.mobile.frame.util.ObjectUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.topic.model.bean.AgreeJoinGroupRequestBody;
import com.cyroza.social.topic.model.bean.GroupNotifyViewBean;
import com.cyroza.social.topic.model.bean.GroupRequestBody;
import com.google.gson.Gson;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SwipeMenuLayout;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerificationMessageAdapter extends BaseAdapter {
    /**
     * This list is public and getNotices returns this same list, so outside changes alter what is
     * shown. Whoever changes it must notify the adapter.
     */
    public List<GroupNotifyViewBean.DataEntity.NoticesEntity> notices = new ArrayList<GroupNotifyViewBean.DataEntity.NoticesEntity>();
    private final Context context;

    public VerificationMessageAdapter(Context context) {
        this.context = context;
    }

    public void addNotices(List<GroupNotifyViewBean.DataEntity.NoticesEntity> noticesEntities) {
        // Appends to the current notices rather than replacing them, then redraws the list.
        notices.addAll(noticesEntities);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying, so the list view keeps its old rows until the next
        // notifyDataSetChanged, such as the one addNotices makes.
        notices.clear();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    public GroupNotifyViewBean.DataEntity.NoticesEntity getNotice(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id moves to another notice after an insertion or removal
        // earlier in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;

        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // cached in the tag supplies the child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_verification_message, null);
            holder = new viewHolder();
            holder.mHead = (SimpleDraweeView) convertView.findViewById(R.id.im_group_head);
            holder.mNotifyName = (TextView) convertView.findViewById(R.id.tv_groupnotify_name);
            holder.mNotifyBody = (TextView) convertView.findViewById(R.id.tv_groupnotify_body);
            holder.mNotifyResult = (TextView) convertView.findViewById(R.id.tv_groupnotify_result);
            holder.mNotifyTime = (TextView) convertView.findViewById(R.id.tv_groupnotify_time);
            holder.mNotifyDelete = (Button) convertView.findViewById(R.id.bt_groupnotify_delete);
            holder.mLeftDelet = (SwipeMenuLayout) convertView.findViewById(R.id.swip_left_delet);
            holder.mTopJump = (RelativeLayout) convertView.findViewById(R.id.rl_top_jump);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, viewHolder mHolder) {
        final GroupNotifyViewBean.DataEntity.NoticesEntity mMsg = notices.get(position);
        // A notice without extra data is left blank, with no click handlers.
        if (mMsg == null || mMsg.extra == null) {
            mHolder.mNotifyName.setText("");
            mHolder.mNotifyBody.setText("");
            mHolder.mNotifyName.setOnClickListener(null);
            mHolder.mNotifyDelete.setOnClickListener(null);
            mHolder.mTopJump.setOnClickListener(null);
            mHolder.mHead.setOnClickListener(null);
            mHolder.mNotifyResult.setOnClickListener(null);
            return;
        }

        // A null icon shows the default user avatar, and an empty icon shows the default group
        // avatar. Any other value is loaded as a square image at quarter width.
        if (mMsg.extra.actionUserIcon != null) {
            if (!TextUtils.isEmpty(mMsg.extra.actionUserIcon)) {
                ImageLoader2.loadImageByRatio(context, mHolder.mHead, mMsg.extra.actionUserIcon, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            } else {
                ImageLoader2.loadResourceImage(context, mHolder.mHead, R.drawable.comm_default_group_avatar);
            }

        } else {
            ImageLoader2.loadResourceImage(context, mHolder.mHead, R.drawable.comm_default_user_avatar);
        }
        if (mMsg.extra != null && !TextUtils.isEmpty(mMsg.extra.actionUserName)){
            mHolder.mNotifyName.setText(mMsg.extra.actionUserName);
            // The name opens the user's homepage. actionUserId must be numeric, because
            // Long.parseLong throws on anything else. With an empty id the tap is only tracked.
            mHolder.mNotifyName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mMsg.extra.actionUserId)) {
                        FriendCircleNavigator.openUserHomepage(context, Long.parseLong(mMsg.extra.actionUserId));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 信息
        mHolder.mNotifyBody.setText(mMsg.msgBody);
        // The body is first set as plain text, and it stays uncoloured unless both the body and
        // the group name are non-empty and the length checks pass.
        if (!TextUtils.isEmpty(mMsg.msgBody) && !TextUtils.isEmpty(mMsg.extra.groupName)) {
            // Colours the group name blue, assuming the trimmed body ends with the name followed
            // by two more characters. For example, a 20-character body with a 4-character name
            // gets characters 14 to 17 coloured. If the body is too short for that, it is shown
            // uncoloured.
            int lengthMsg = mMsg.msgBody.trim().length();
            int lengthSub = mMsg.extra.groupName.trim().length();
            // Both the untrimmed and the trimmed length checks must pass. When lengthMsg equals
            // lengthSub + 2 the span starts at 0: a 6-character trimmed body with a 4-character
            // name colours characters 0 to 3.
            if (mMsg.msgBody.length() > mMsg.extra.groupName.length() && lengthMsg >= lengthSub + 2) {
                SpannableStringBuilder colorfulMsg = new SpannableStringBuilder(mMsg.msgBody.trim());
                colorfulMsg.setSpan(new ForegroundColorSpan(Color.BLUE), (lengthMsg - lengthSub - 2), lengthMsg - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.mNotifyBody.setText(colorfulMsg);
            }
        }

        // 点击删除
        mHolder.mNotifyDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no registered listener, the delete button only tracks the tap. Otherwise
                // the swipe menu closes at once, and then the owner is given the position to
                // delete.
                if (delListener != null) {
                    mHolder.mLeftDelet.quickClose();
                    delListener.ondel(position);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mHolder.mTopJump.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mMsg.extra != null) {
                    // Extra type "8" only shows a toast saying the circle was dissolved. Every
                    // other type, including an empty one, opens the circle's home page by groupId.
                    if (!TextUtils.isEmpty(mMsg.extra.type) && mMsg.extra.type.equals("8")) {
                        ToastUtils.showText("该圈子已解散");
                    } else {
                        GroupCircleHomePageActivity.intoCircleHomePage(context, mMsg.extra.groupId);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mHolder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The avatar opens the user's homepage only when both the icon and the user id are
                // non-empty. A row showing a default avatar because its icon is null or empty does
                // not lead to a profile.
                if (!TextUtils.isEmpty(mMsg.extra.actionUserIcon) && !TextUtils.isEmpty(mMsg.extra.actionUserId)) {
                    FriendCircleNavigator.openUserHomepage(context, Long.parseLong(mMsg.extra.actionUserId));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // actionType picks the state shown at the right of the row. 0 shows the date of
        // extra.newTime, and 1, 2 and 3 show the agree, agreed and rejected labels. 1 and 2 also
        // set their own text colour and background. Other values leave both views as the recycled
        // row had them.
        switch (mMsg.actionType) {
            case 0:
                mHolder.mNotifyTime.setVisibility(View.VISIBLE);
                mHolder.mNotifyResult.setVisibility(View.GONE);

                if (mMsg.extra != null && mMsg.extra.newTime != null) {
                    mHolder.mNotifyTime.setText(DateUtil.getDateYMD(mMsg.extra.newTime.longValue()));
                }


                break;
            case 1:
                mHolder.mNotifyTime.setVisibility(View.GONE);
                mHolder.mNotifyResult.setVisibility(View.VISIBLE);
                mHolder.mNotifyResult.setText("同意");
                mHolder.mNotifyResult.setTextColor(Color.parseColor("#FF0000"));
                mHolder.mNotifyResult.setBackgroundResource(R.drawable.bg_groupnotify_agree);
                break;
            case 2:
                mHolder.mNotifyTime.setVisibility(View.GONE);
                mHolder.mNotifyResult.setVisibility(View.VISIBLE);
                mHolder.mNotifyResult.setText("已同意");
                mHolder.mNotifyResult.setTextColor(Color.parseColor("#BABABA"));
                mHolder.mNotifyResult.setBackgroundResource(R.drawable.bg_groupnotify_hasagree);
                break;
            case 3:
                mHolder.mNotifyTime.setVisibility(View.GONE);
                mHolder.mNotifyResult.setVisibility(View.VISIBLE);
                mHolder.mNotifyResult.setText("已拒绝");
                break;
            default:
                break;

        }

        mHolder.mNotifyResult.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only actionType 1 reacts. Extra type "1" accepts an invitation, "2" approves a
                // join application, and any other type does nothing.
                if (mMsg.actionType == 1) {
                    if (mMsg.extra != null && !TextUtils.isEmpty(mMsg.extra.type) && mMsg.extra.type.equals("1")) {
                        agreeInvite(mMsg, position);
                    } else if (mMsg.extra != null && !TextUtils.isEmpty(mMsg.extra.type) && mMsg.extra.type.equals("2")) {
                        agreeJoin(mMsg, position);

                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public List<GroupNotifyViewBean.DataEntity.NoticesEntity> getNotices() {
        return notices;
    }

    /**
     * Approves a join application using the notice's group id, applicant user id and notice id.
     * extra.userId must parse as a long. The callback overrides onResponse to classify the reply
     * itself.
     */
    public void agreeJoin(final GroupNotifyViewBean.DataEntity.NoticesEntity mMsg, final int position) {
        CircleService serviceV2 = MApi.instance().getServiceV2(CircleService.class);
        AgreeJoinGroupRequestBody requestBody = new AgreeJoinGroupRequestBody();
        String groupid = mMsg.extra.groupId;
        Long userId = Long.parseLong(mMsg.extra.userId);
        requestBody.setGroupId(groupid);
        requestBody.setApplicantUserId(userId);
        requestBody.setNoticeId(mMsg.id);
        requestBody.setNoticeType("groupNotice");

        Call<MResponse> call = serviceV2.agreeApplyV2(requestBody);
        call.enqueue(new CallbackV2<MResponse>() {

            // Wraps a parsed error body in a Response built through MCallback.newInstance, keeping
            // the raw HTTP response, so the 4xx and 5xx handlers receive the parsed body.
            private Response<MResponse> buildResponse(MResponse body, okhttp3.Response rawResponse) {
                return MCallback.newInstance(Response.class, rawResponse, body, null);
            }

            // A body counts as valid when its "data" field is set or cannot be inspected
            private boolean hasValidData(MResponse body) {
                if (body == null) {
                    return false;
                }
                Object data;
                try {
                    data = ObjectUtils.getFieldValue(body, "data");
                } catch (NoSuchFieldException e) {
                    return true;
                } catch (IllegalAccessException e) {
                    LogUtils.logError("api", "Cannot access data field.");
                    return true;
                }
                return data != null;
            }

            @Override
            public void onResponse(Call<MResponse> call, Response<MResponse> response) {
                // A 2xx reply goes to onSuccess when its body has data, and to
                // onSuccessWithInvalidData otherwise. Nothing below runs for it.
                if (response.isSuccessful()) {
                    if (hasValidData(response.body())) {
                        onSuccess(response, (Retrofit) null);
                    } else {
                        onSuccessWithInvalidData(response, null);
                    }
                    return;
                }
                // For a non-2xx reply the error body is parsed as JSON into MResponse to get its
                // message. A missing or unreadable body, JSON that fails to parse, or JSON that
                // parses to null all end in onFailure through the catch.
                Gson gson = new Gson();
                MResponse errorResponse;
                String message;
                try {
                    String errorJson = response.errorBody().string();
                    errorResponse = gson.fromJson(errorJson, MResponse.class);
                    if (errorResponse != null && errorResponse instanceof MResponse) {
                        message = errorResponse.getMessage();
                    } else {
                        message = gson.fromJson(errorJson, MResponse.class).getMessage();
                    }
                } catch (Exception e) {
                    onFailure(e);
                    return;
                }
                int code = response.code();
                if (errorResponse == null && message == null) {
                    onFailure(new Exception("Failed to parse error body. HTTP CODE : " + code));
                    return;
                }
                if (errorResponse != null) {
                    response = buildResponse(errorResponse, response.raw());
                }
                // Codes 400 to 499 go to onResponseWithCode400 and codes 500 to 599 go to
                // onResponseWithCode500, each with the parsed message; a 404, for example, reaches
                // the first. A non-2xx code outside both ranges reaches neither handler here.
                if (code >= 400 && code < 500) {
                    onResponseWithCode400(response, message, (Retrofit) null);
                    return;
                }
                if (code >= 500 && code < 600) {
                    onResponseWithCode500(response, message, (Retrofit) null);
                    return;
                }
            }

            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                // Only a body code of 0 sets the notice at the bound position to actionType 2 and
                // redraws it as agreed. Any other code shows the server's message as a toast.
                if (response.body().getCode() == 0) {
                    notices.get(position).actionType = 2;
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showText(response.body().getMessage());
                }


            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                ToastUtils.showText(msg);
            }
        });

    }

    /**
     * Accepts a group invitation. The group id is passed separately, and the request body carries
     * the notice id and notice type.
     */
    public void agreeInvite(final GroupNotifyViewBean.DataEntity.NoticesEntity mMsg, final int position) {
        CircleService serviceV2 = MApi.instance().getServiceV2(CircleService.class);


        String groupId = mMsg.extra.groupId;
        GroupRequestBody requestBody = new GroupRequestBody();
        requestBody.setNoticeId(mMsg.id);
        requestBody.setNoticeType("groupNotice");
        Call<MBean> call = serviceV2.agreeInviteV2(groupId, requestBody);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {

                // Any successful response marks the notice as agreed and redraws the list, without
                // reading the response body.
                notices.get(position).actionType = 2;
                notifyDataSetChanged();

            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                // Empty error messages are not shown.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showText(msg);
                }
            }

            // Network failures are ignored, so the row keeps its agree state and can be tapped
            // again.
            @Override
            public void onFailure(Call<MBean> call, Throwable t) {

            }
        });
    }

    /**
     * Caches one row's child views. getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    public class viewHolder {
        SimpleDraweeView mHead;
        TextView mNotifyName, mNotifyBody, mNotifyTime, mNotifyResult;
        Button mNotifyDelete;
        SwipeMenuLayout mLeftDelet;
        RelativeLayout mTopJump;

    }

    public void setOnDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }

    /**
     * Null until setOnDelListener is called. The delete button checks it on each tap.
     */
    private OnDelListener delListener;

    public interface OnDelListener {
        /**
         * @param index 点击删除的索引
         */
        void ondel(int index);
    }

}
