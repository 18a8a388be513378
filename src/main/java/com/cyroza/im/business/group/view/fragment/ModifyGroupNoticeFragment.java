/*
 * Shows a group's notice with its last editor, edit time and avatar, and lets the group owner
 * edit, clear or publish it. onCreateView reads the argument bundle into fields, then configures
 * the title bar handed in through setTitleBar, fills the views and attaches listeners, so
 * setTitleBar has to be called before the view is created. The right title text works as a
 * two-state button: "编辑" switches to editing, while "完成" checks mNewGroupNotice (kept in step with
 * the field by a text watcher) and, after a confirmation dialog, passes it to modifyGroupNotice. A
 * successful server update posts a NewNoticeEvent carrying the published content.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupNotice;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.chat.event.NewNoticeEvent;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.ixtero.MApi;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ModifyGroupNoticeFragment extends Fragment {
    /**
     * Set by the cast in onAttach, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    private GroupInfoModifyActivity mActivity;
    /**
     * Notice as received in the arguments; it is not changed afterwards, so comparing it with
     * mNewGroupNotice tells whether the user cleared an existing notice.
     */
    private String mNotice;
    private GCommonTitleBar mTitleBar;
    private TextView mTvDone;
    private boolean isGroupOwner;
    private RelativeLayout rlTitleGroupOwner;
    private RelativeLayout rlOnlyGroupOwnerEditHint;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private EditText etGroupNotice;
    private TextView tvGroupNotice;
    /**
     * Trimmed current text of the edit field; starts equal to mNotice and is rewritten on every
     * edit by the text watcher.
     */
    public String mNewGroupNotice = "";
    private TextView mTvTitle;
    private String mGroupEditorName;
    /**
     * Epoch milliseconds handed to convert; stays 0 when the time argument is missing or empty.
     */
    private long mGroupNoticeUpdateTime;
    private String mGroupEditorPic;
    private long mUserId;
    /**
     * Created only when the editor's name has to be looked up by group nickname; released in
     * onDestroy.
     */
    private GMemberTask mGMemberTask;
    private String mGroupId;
    /**
     * Remembers that the over-length toast was already shown, so it appears once each time the
     * text crosses 500 characters.
     */
    private boolean showToast = false;

    @Override
    public void onAttach(Activity activity) {
        mActivity = (GroupInfoModifyActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Must run before onCreateView, because initTitleBar and setListeners dereference mTitleBar
     * without a null check.
     */
    public void setTitleBar(GCommonTitleBar mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in is not used for layout parameters.
        View view = View.inflate(mActivity, R.layout.im_fragment_modify_group_notice, null);
        // Order matters: initParams fills mNotice and isGroupOwner that initView reads, and
        // initTitleBar sets mTvDone, whose text initView then overwrites.
        initParams();
        initTitleBar();
        initView(view);
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle data = getArguments();
        if (data != null) {
            mNotice = data.getString("im_business_group_modify_notice", "");
            isGroupOwner = data.getBoolean("im_business_group_is_group_owner");
            mGroupEditorName = data.getString("im_business_group_group_editor_name");

            // The time arrives as a string; Long.valueOf throws NumberFormatException if it is
            // non-empty but not numeric.
            String time = data.getString("im_business_group_editor_time");
            if (!TextUtils.isEmpty(time)) {
                mGroupNoticeUpdateTime = Long.valueOf(time);
            }

            mGroupEditorPic = data.getString("im_business_group_editor_pic");
            // getLong returns 0 when the key is absent, which makes initView skip the remark
            // lookup and show mGroupEditorName.
            mUserId = data.getLong("userId");
            mGroupId = data.getString("groupId");
            mNewGroupNotice = mNotice;
        }
    }

    /**
     * Swaps between the read-only text and the edit field; when editable, the field takes focus
     * and the soft keyboard is requested 500 ms later.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            tvGroupNotice.setVisibility(View.GONE);
            etGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setFocusable(true);
            etGroupNotice.setLongClickable(true);
            etGroupNotice.setFocusableInTouchMode(true);
            etGroupNotice.requestFocus();
            etGroupNotice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) etGroupNotice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etGroupNotice, 0);
                }
            }, 500);
        } else {
            tvGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setVisibility(View.GONE);
            etGroupNotice.setFocusable(false);
            etGroupNotice.setFocusableInTouchMode(false);
            etGroupNotice.setLongClickable(false);
        }
    }

    private void initTitleBar() {
        mTvDone = mTitleBar.getRightTextView();
        mTvTitle = mTitleBar.getCenterTextView();
        mTvTitle.setText("群公告");
        mTvDone.setText("完成");
        mTvDone.setVisibility(View.VISIBLE);
        // Submit starts disabled; initView re-enables it only when an owner already has a notice.
        mActivity.setSubmitButtonEnable(false);
    }

    private void initView(View v) {
        rlTitleGroupOwner = (RelativeLayout) v.findViewById(R.id.rl_title_group_owner);
        rlOnlyGroupOwnerEditHint = (RelativeLayout) v.findViewById(R.id.rl_only_owner_edit_hint);
        ivAvatar = (SimpleDraweeView) v.findViewById(R.id.iv_avatar);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvTime = (TextView) v.findViewById(R.id.tv_time);
        etGroupNotice = (EditText) v.findViewById(R.id.et_group_notice);
        tvGroupNotice = (TextView) v.findViewById(R.id.tv_group_notice);

        // Both views get the same text, and the cursor is placed at the end so typing appends.
        etGroupNotice.setText(mNotice);
        tvGroupNotice.setText(mNotice);
        tvGroupNotice.setVisibility(View.GONE);
        etGroupNotice.setSelection(etGroupNotice.getText().toString().length());

        // Owner with no notice sees "完成" and submit stays disabled; owner with a notice sees "编辑"
        // with submit enabled; non-owners get no right text at all.
        if (isGroupOwner) {
            if (TextUtils.isEmpty(mNotice)) {
                mTvDone.setText("完成");
                mTvDone.setVisibility(View.VISIBLE);
            } else {
                mTvDone.setText("编辑");
                mActivity.setSubmitButtonEnable(true);
                mTvDone.setVisibility(View.VISIBLE);
            }
        } else {
            mTvDone.setVisibility(View.GONE);
        }

        // Owners with no notice start directly in edit mode; non-owners only ever see the
        // read-only text plus the owner-only hint.
        if (isGroupOwner) {
            rlOnlyGroupOwnerEditHint.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mNotice)) {
                setEditable(true);
            } else {
                setEditable(false);
            }
        } else {
            rlOnlyGroupOwnerEditHint.setVisibility(View.VISIBLE);
            tvGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setVisibility(View.GONE);
        }

        // The editor header (name, time, avatar) is shown only when a notice exists.
        if (!TextUtils.isEmpty(mNotice)) {
            rlTitleGroupOwner.setVisibility(View.VISIBLE);
        } else {
            rlTitleGroupOwner.setVisibility(View.GONE);
        }

        // Name is chosen in order: remark for the user, then group nickname, then
        // mGroupEditorName. For group "g1" and user 42 the nickname key is "g1#42".
        if (mUserId > 0) {
            String remark = RemarkManager.getInstance().getRemarkAsync(mUserId);
            if (TextUtils.isEmpty(remark) && !TextUtils.isEmpty(mGroupId)) {
                mGMemberTask = new GMemberTask(mActivity, mGroupId);
                String nickname = mGMemberTask.getGroupNickName(mGroupId + "#" + mUserId);

                if (!TextUtils.isEmpty(nickname)) {
                    remark = nickname;
                }
            }

            tvName.setText(TextUtils.isEmpty(remark) ? mGroupEditorName : remark);
        } else {
            tvName.setText(mGroupEditorName);
        }
        tvTime.setText("" + convert(mGroupNoticeUpdateTime));
        ImageUrlBuilder.loadImage(mActivity, ivAvatar, mGroupEditorPic, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

    }


    /**
     * Formats with pattern yyyy.MM.dd HH:mm in the default locale and time zone; for example 0
     * gives "1970.01.01 00:00" in a UTC zone. Returns an empty string if formatting throws.
     */
    public String convert(long mGroupNoticeUpdateTime) {
        Date date = new Date(mGroupNoticeUpdateTime);
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    private void setListeners() {
        etGroupNotice.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
                // Any change to the text enables submit, even one that restores the original
                // notice.
                mActivity.setSubmitButtonEnable(true);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // The 500 limit applies to trimmed length: 501 characters shows the toast once,
                // further typing above 500 stays silent, and dropping to 500 or fewer resets the
                // flag.
                mNewGroupNotice = s.toString().trim();
                if (s.toString().trim().length() > 500) {
                    try {
                        if (!showToast) {
                            ToastUtil2.showToast(mActivity, "群公告字数太多，请重新编辑");
                        }
                        showToast = true;
                    } catch (Exception e) {
                    }
                } else {
                    showToast = false;
                }
            }
        });

        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        // Keyboard is hidden before leaving so it does not stay up over the
                        // previous screen.
                        mActivity.hideSoftInputKeyboard();
                        mActivity.onBackPressed();
                        break;
                    case GCommonTitleBar.ACTION_RIGHT_TEXT: {
                        // The network check comes before every right-text action, including merely
                        // switching into edit mode.
                        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                            ToastUtils.showText(getActivity(), getString(R.string.im_network_unavailable));
                            return;
                        }

                        // In "编辑" state the tap only enters edit mode; the label turns to "完成" and
                        // submit stays disabled until the text changes.
                        if ("编辑".equals(mTvDone.getText().toString()) && mTvDone.getVisibility() == View.VISIBLE) {
                            setEditable(true);
                            mTvDone.setText("完成");
                            mActivity.setSubmitButtonEnable(false);
                            return;
                        }

                        // Clearing a previously non-empty notice needs confirmation and then sends
                        // an empty string to the server.
                        if (!TextUtils.isEmpty(mNotice) && TextUtils.isEmpty(mNewGroupNotice)) {
                            new GCommonDialog.Builder(mActivity)
                                    .setContent("确定清空群公告？")
                                    .setPositiveName("确定")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View view) {
                                            modifyGroupNotice("");
                                        }
                                    })
                                    .setNegativeName("取消")
                                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    })
                                    .build()
                                    .show();
                            return;
                        }
                        // No notice before and none now: nothing to send, so the page just closes.
                        if (TextUtils.isEmpty(mNotice) && TextUtils.isEmpty(mNewGroupNotice)) {
                            mActivity.setSubmitButtonEnable(true);
                            mActivity.hideSoftInputKeyboard();
                            mActivity.onBackPressed();
                            return;
                        }
                        // The watcher only warns; this check actually blocks a request with more
                        // than 500 trimmed characters.
                        if (!TextUtils.isEmpty(mNewGroupNotice) && mNewGroupNotice.trim().length() > 500) {
                            ToastUtils.showText(mActivity, "群公告字数太多，请重新编辑");
                            return;
                        }

                        // Every remaining case publishes mNewGroupNotice after the user confirms.
                        new GCommonDialog.Builder(mActivity)
                                .setContent("该公告会通知全部群成员，是否发布？")
                                .setPositiveName("发布")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View view) {
                                        modifyGroupNotice(mNewGroupNotice);
                                    }
                                })
                                .setNegativeName("取消")
                                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .build()
                                .show();

                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the group id and content through the IMApi service at its base URL. Success means a
     * body with code 0, which toasts and posts the event; every other outcome shows a message and
     * re-enables submit so the user can retry. On success the page stays open.
     */
    private void modifyGroupNotice(final String noticeContent) {
        UpdateGroupNotice updateGroupNotice = new UpdateGroupNotice();
        updateGroupNotice.groupId = mGroupId;
        updateGroupNotice.noticeContext = noticeContent;
        MApi.instance()
                .getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .updateGroupNotice(updateGroupNotice)
                .enqueue(new CallbackV2<NoDataResponse>() {

                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {

                        if (response != null && response.body() != null && response.body().getCode() == 0) {
                            ToastUtil2.showToast(getActivity(), "修改成功");

                            NewNoticeEvent event = new NewNoticeEvent();
                            event.isPublish = true;
                            event.noticeContent = noticeContent;
                            EventProxy.getDefault().post(event);
                        } else {
                            // A body with a non-zero code shows the server's message; a missing
                            // response or body falls back to the generic network string.
                            if (response != null && response.body() != null) {
                                ToastUtil2.showToast(getActivity(), response.body().getMessage());
                            } else {
                                ToastUtil2.showToast(mActivity, mActivity.getString(R.string.comm_request_network_unavaliable));
                            }
                            mActivity.setSubmitButtonEnable(true);
                        }
                    }

                    @Override
                    protected void onError(int httpErrorCode, String errorNo, Retrofit retrofit) {
                        // errorNo is shown directly as the toast text.
                        ToastUtil2.showToast(getActivity(), errorNo);
                        mActivity.setSubmitButtonEnable(true);
                    }

                    @Override
                    public void onFailure(Call<NoDataResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        ToastUtil2.showToast(getActivity(), mActivity.getString(R.string.comm_request_network_unavaliable));
                        mActivity.setSubmitButtonEnable(true);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only present when initView needed the nickname lookup.
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }
}
