/*
 * Shows a bottom panel with a linked user's profile, lets the viewer follow or unfollow that user
 * and, for one user type, lets them open that user's live room. onCreate reads the type, userId
 * and live room id from the arguments built by newInstance and starts requestUserInfo right away.
 * On success, bindUserInfo fills the views that initViews found, stores the account id used for
 * following and sets the follow state. followAnchor and unfollowAnchor call LiveRoomModelImpl and
 * change the shared followed flag through updateFollowState only when the server returns true.
 * That flag also decides which request the next follow tap sends.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.bean.LinkPKUserInfoRes;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.DataCallBack;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.LinkPKHttp;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 连接麦用户信息
 */
public class LinkUserInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach; used for the size conversion, the follow text colors and opening the live
     * room.
     */
    private Context context;

    private View enterRoomView;
    private View followLayout;

    private ImageView avatarView;
    private ImageView sexView;
    private TextView nameView;
    private TextView descView;
    private TextView likeCountView;
    private TextView followCountView;
    private TextView fansCountView;

    private ImageView followIconView;
    private TextView followTextView;

    /**
     * Compared against 1 in bindUserInfo to decide whether the live room entry is shown.
     */
    private int userType;
    private String liveRoomId;
    /**
     * Filled only from the user info response; until then it is null and followAnchor returns
     * without sending a request.
     */
    private String liveAccountId;
    /**
     * The follow state as last confirmed by the server or by the profile; onClick reads it to
     * choose between following and unfollowing.
     */
    private boolean followed;

    /**
     * The type, userId and liveId are stored as arguments so onCreate can read them back,
     * including after recreation.
     */
    public static LinkUserInfoDialog newInstance(int type, String userId, String liveId) {
        LinkUserInfoDialog dialog = new LinkUserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        bundle.putString("liveRoomId", liveId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog背景样式
        setStyle(STYLE_NORMAL, R.style.link_mic_dialog_fullScreen);
        if (getArguments() != null) {
            userType = getArguments().getInt("type");
            String userId = getArguments().getString("userId");
            liveRoomId = getArguments().getString("liveRoomId");
            // The request starts during onCreate, before the view is inflated, and its result is
            // bound into the views assigned in initViews.
            requestUserInfo(userId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zb_link_user_info_dialog, container, false);
        initViews(rootView);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The same look as the other link panels: transparent, unpadded, undimmed and anchored to
        // the bottom.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 点击外部关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            //底部居中显示
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layoutParams.dimAmount = 0.0f;
            layoutParams.windowAnimations = R.style.zb_link_mic_dialog_anim;
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // 先执行挂起的事务，避免重复添加
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // Executes queued transactions first, so the isAdded check sees a pending show and
                // a repeated call returns early.
                fragmentTransaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            // Any fragment manager failure is printed, and the panel is left unshown.
            e.printStackTrace();
        }
    }

    private void initViews(View rootView) {
        enterRoomView = rootView.findViewById(R.id.zb_link_user_info_enter_live_room);
        enterRoomView.setOnClickListener(this);

        followLayout = rootView.findViewById(R.id.zb_link_user_info_follow_layout);
        followLayout.setOnClickListener(this);

        avatarView = rootView.findViewById(R.id.zb_link_user_info_avatar);
        nameView = rootView.findViewById(R.id.zb_link_user_info_name);
        sexView = rootView.findViewById(R.id.zb_link_user_info_sex);
        descView = rootView.findViewById(R.id.zb_link_user_info_des);
        likeCountView = rootView.findViewById(R.id.zb_link_user_info_like_count);
        followCountView = rootView.findViewById(R.id.zb_link_user_info_follow_count);
        fansCountView = rootView.findViewById(R.id.zb_link_user_info_fans_count);

        followIconView = rootView.findViewById(R.id.zb_link_user_info_follow_iv);
        followTextView = rootView.findViewById(R.id.zb_link_user_info_follow_tv);

        // The size is applied here because the dialog already exists while the view is being
        // inflated for dialog display.
        setDialogSize();
    }

    private void bindUserInfo(LinkPKUserInfoRes.LinkPKUserInfo user) {
        // A missing user leaves the views as they were inflated and leaves liveAccountId unset.
        if (user == null) return;

        // 头像
        ImageManager.getInstance().with(getContext())
                .load(user.anchorUserIcon)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(avatarView);

        // 用户名
        nameView.setText(user.anchorNickName);

        // 简介
        descView.setText(user.userProfile);

        // 点赞数
        likeCountView.setText(user.likeNum);

        // 关注数
        followCountView.setText(user.attentionNum);

        // 粉丝数
        fansCountView.setText(user.fansNum);

        // 性别
        sexView.setImageResource(user.anchorUserSex == 1 ? R.drawable.zb_link_user_info_sex_female : R.drawable.zb_link_user_info_sex_male);
        // Sex code 1 selects the female icon and any other value the male icon. Code 0 then hides
        // the icon while keeping its space, so 2 shows the male icon and 0 shows nothing.
        sexView.setVisibility(user.anchorUserSex == 0 ? View.INVISIBLE : View.VISIBLE);

        // 关注用的账号Id
        liveAccountId = user.liveAccountId;

        // 关注
        updateFollowState(user.attentionType);

        // type为1时显示进入直播间入口
        enterRoomView.setVisibility(userType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 dialog的宽高
     */
    private void setDialogSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed height of 265 converted through DensityUtils2.dip2px, with full width.
            p.height = DensityUtils2.dip2px(context, 265.0f);
            dialog.getWindow().setAttributes(p);     //设置生效
        }
    }

    private void requestUserInfo(String userId) {
        // A response with null data is ignored, and an error only shows the returned message as a
        // toast, leaving the views unfilled.
        LinkPKHttp.requestLinkPKUserInfo(userId, new DataCallBack<LinkPKUserInfoRes>() {
            @Override
            public void onSuccess(LinkPKUserInfoRes resp) {
                if (resp != null && resp.data != null) {
                    bindUserInfo(resp.data);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_link_user_info_enter_live_room) {
            // Without a room id the tap does nothing. With one, a room page address is built with
            // the id as its roomid parameter and handed to the scheme callback from
            // GZhiboBusConfig.
            if (!TextUtils.isEmpty(liveRoomId)) {
                String liveUrl = "https://m.mall.example/liveRoom.html?roomid=" + liveRoomId;
                if (context != null && !TextUtils.isEmpty(liveUrl)) {
                    GZhiboBusConfig.getInstance().getSchemeCallback().openUrl(context, liveUrl);
                }
            }
        } else if (v.getId() == R.id.zb_link_user_info_follow_layout) {
            // The flag changes only when a follow or unfollow response arrives, so taps made
            // before then send the same kind of request again.
            if (followed) {
                unfollowAnchor();
            } else {
                followAnchor();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void followAnchor() {
        // Ignores taps made before the user info arrives, since the account id comes only from
        // that response.
        if (TextUtils.isEmpty(liveAccountId)) {
            return;
        }
        new LiveRoomModelImpl().addFollow(liveAccountId, "", new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean data) {
                // The UI flips only when the server answers true; false leaves the state unchanged
                // and shows no message.
                if (data) {
                    ToastUtils.showText("关注成功");
                    updateFollowState(true);
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    private void unfollowAnchor() {
        // Uses the same account id that bindUserInfo stored from the profile response.
        new LiveRoomModelImpl().cancelFollow(liveAccountId, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean data) {
                if (data) {
                    ToastUtils.showText("取消成功");
                    updateFollowState(false);
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    private void updateFollowState(boolean followed) {
        // The flag is stored before any view check, so the next follow tap picks the right request
        // even when the views are absent.
        this.followed = followed;
        if (followTextView != null) {
            // When followed, the button shows "取消关注" in the followed color, hides the icon and
            // uses the followed background. Otherwise it shows "关注" with the icon and the unfollow
            // background.
            followTextView.setText(followed ? "取消关注" : "关注");
            followTextView.setTextColor(followed ? context.getResources().getColor(R.color.zb_live_audience_item_followed) : context.getResources().getColor(R.color.zb_live_audience_item_unfollow));
        }
        if (followIconView != null) {
            followIconView.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
        if (followLayout != null) {
            followLayout.setBackgroundResource(followed ? R.drawable.zb_live_audience_followed_bg : R.drawable.zb_live_audience_unfollow_bg);
        }
    }

    /**
     * An instrumented lifecycle override: it calls super first, then sends the matching
     * SensorsData report.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
