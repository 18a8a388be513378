/*
 * View model behind the screen where the signed-in user sets a remark name and tags for one
 * friend. setUserInfo fills in the remark, the user id and the phone-contact data, and decides
 * whether the read-only phone number row is shown. getFriendTags4Net loads the friend's tags from
 * the server, and notifyChange refreshes the bound getters. Choosing tags opens
 * SetFriendTagActivity with the current tags, and a successful return reloads them and syncs the
 * local labels. reMark submits the trimmed remark through RemarkManager one request at a time, and
 * on success posts a finish event and sends a broadcast.
 */
package com.cyroza.ecmall.friendcircle.homepage.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.SetFriendTagActivity;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.homepage.util.FriendTagsManager;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.friend.bean.FriendCirclePhoneContactsBean;
import com.cyroza.friend.utils.PhoneContactsManager;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;

import java.util.ArrayList;

public class PersonInfoReMarkModel extends GBaseLifecycleViewModel {

    /**
     * Request code for SetFriendTagActivity. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int GO_TO_SET_FRIEND_TAG_ACTIVITY = 1001;

    private String labels;
    private String nickName;
    private boolean isShowTelephoneNumView;
    private String telephoneNum = "";
    private EditText editText;
    private long userId;
    /**
     * True while no remark request is pending. reMark clears it when sending, and both callbacks
     * set it back.
     */
    private boolean isLoadDateEnable = true;
    private ArrayList<MyTagsBean.Tag> friendTags = new ArrayList<MyTagsBean.Tag>();
    private String contactName = "";
    final String ProfileId = CommonConfig.getUserId();
    /**
     * Parsed when the view model is constructed, so an empty or non-numeric current user id makes
     * Long.parseLong throw and construction fail.
     */
    final long userSefId = Long.parseLong(ProfileId);
    final int userType = CommonConfig.getIntConfig();
    final int relatedUseType = 0;
    static final int ONESELF_USER = 0;

    public PersonInfoReMarkModel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String getLabels() {
        return labels;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isShowTephoneNumView() {
        return isShowTelephoneNumView;
    }

    public long getUserId() {
        return userId;
    }

    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                if (id == R.id.rl_re_mark_tel) {
                    if (userId != 0 && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(telephoneNum)) {
                        ToastUtils.showText("电话号码是从通讯录匹配的不可修改");
                    }
                } else if (id == R.id.rl_re_tag) {
                    // Copies the typed remark into nickName before leaving, so the value bound
                    // from nickName matches the field when the view is refreshed after the tag
                    // screen returns. setEditText must have been called before this.
                    nickName = editText.getText().toString();
                    Intent intent = new Intent(getContext(), SetFriendTagActivity.class);
                    intent.putExtra("friendId", userId);
                    intent.putParcelableArrayListExtra("friendTags", friendTags);
                    startActivityForResult(intent, GO_TO_SET_FRIEND_TAG_ACTIVITY);
                } else if (id == R.id.btn_set_remark) {
                    // Uses the phone contact's name as the remark and rebinds so the field shows
                    // it.
                    nickName = contactName;
                    notifyChange();
                }
            }
        };
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_TO_SET_FRIEND_TAG_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The tag screen may have changed both the friend's tags and the label list, so both
            // are fetched again.
            getFriendTags4Net();
            CircleFriendLabelDao.getInstance().syncLabels();
        }
    }

    public OnClickCommand getClearCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                nickName = "";
                notifyChange();
            }
        };
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public SpannableStringBuilder getTvContactNameText() {
        ColorStateList colors = ColorStateList.valueOf(0xff151515);
        SpannableStringBuilder style = new SpannableStringBuilder("设置手机通讯录名称 "+contactName+" 为备注名");
        // Despite its name, colorRes holds a text size in pixels, which is passed as the span's
        // size.
        int colorRes = getContext().getResources().getDimensionPixelSize(R.dimen.remarksmall_text_size);
        // The prefix before contactName is ten characters including its trailing space. The span
        // from 9 to 10 plus the name length therefore covers that space and the name: for a
        // 3-character name it styles indices 9 to 12.
        style.setSpan(new TextAppearanceSpan(null, 0, colorRes, colors, null), 9, 10 + contactName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public String getFriendTags() {
        if (friendTags == null || friendTags.isEmpty()) {
            return "设置标签";
        } else {
            return FriendTagsManager.getInstance().joinTagNames(friendTags);
        }
    }

    public int getFriendTagsColor() {
        if (friendTags == null || friendTags.isEmpty()) {
            return getContext().getResources().getColor(R.color.friend_circle_common_color);
        } else {
            return getContext().getResources().getColor(R.color.gtColorF20C59);
        }
    }

    public void setUserInfo(long userId) {
        UserEntity userEntity = new UserEntity();
        userEntity.setId(userId);
        // The remark comes from the friend repository and the nickname from the cached UserRealm.
        // Without a cached row the entity is dropped and no state changes.
        userEntity.setReMarkName(FriendRepository.getInstance().getRemark("" + userId));
        UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", "" + userId).findFirst();
        if (userRealm != null) {
            userEntity.setNickname(userRealm.getNickname());
            setUserInfo(userEntity);
        }
    }

    public void setUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            nickName = userEntity.getReMarkName();
            userId = userEntity.getId();
            FriendCirclePhoneContactsBean.PhoneContactBean bean = PhoneContactsManager.getInstance().getPhoneContact(userId);
            if (bean != null) {
                telephoneNum = bean.mobile;
                contactName = bean.nameInPhone;
            }
            telephoneNum = PhoneContactsManager.getInstance().getPhoneNumber(userId);
            // && binds tighter than ||, so the row is shown when the id is non-zero, a phone
            // number exists, and the remark is either empty or equal to the nickname. For example,
            // remark Bob with nickname Bob shows the row and clears the remark field.
            if (userId != 0 && !TextUtils.isEmpty(telephoneNum) && TextUtils.isEmpty(nickName) || userId != 0 && !TextUtils.isEmpty(telephoneNum) && !TextUtils.isEmpty(nickName) && nickName.equals(userEntity.getNickname())) {
                isShowTelephoneNumView = true;
                nickName = "";
            } else {
                isShowTelephoneNumView = false;
            }
        }
    }

    public void getFriendTags4Net() {

        // On success with a list, friendTags is cleared and refilled in place rather than
        // replaced, then the view is rebound. A null list leaves the old tags.
        FriendTagsManager.getInstance().loadFriendTags(userId, new ResultSubscriber<ArrayList<MyTagsBean.Tag>>() {
            @Override
            public void onSuccess(ArrayList<MyTagsBean.Tag> result) {
                if (result != null) {
                    friendTags.clear();
                    friendTags.addAll(result);
                    notifyChange();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // The loading dialog is shown right after the request starts. The success and failure
        // callbacks dismiss it.
        getActivityProxy().showLoadingDialog();
    }

    private void dismissLoadingDialog() {
        getActivityProxy().dismissLoadingDialog();
    }

    public void reMark(String remark) {
        if (isLoadDateEnable) {
            // Leading and trailing spaces are trimmed, and a null remark is passed as null.
            RemarkManager.getInstance().changeRemark(userSefId, userId, userType, ONESELF_USER, remark != null ? remark.trim() : remark, new OnRemarkChangedListener() {
                @Override
                public void onSuccess(long userId, String remarkName) {
                    // The event carries the remark name returned in the callback plus a success
                    // flag. The broadcast is sent with a fixed chat member-change action.
                    FinishPersonReMarkActivityEvent finishPersonReMarkActivityEventeEvent = new FinishPersonReMarkActivityEvent();
                    finishPersonReMarkActivityEventeEvent.setResultOk(true);
                    finishPersonReMarkActivityEventeEvent.setReMarkName(remarkName);
                    postEvent(finishPersonReMarkActivityEventeEvent);
                    ToastUtils.showText("设置成功");
                    isLoadDateEnable = true;
                    dismissLoadingDialog();
                    getContext().sendBroadcast(new Intent("im/chat/group_chat_member_change"));
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    isLoadDateEnable = true;
                    dismissLoadingDialog();
                }
            });
            // While a request is pending, a second reMark call does nothing.
            isLoadDateEnable = false;
            getActivityProxy().showLoadingDialog();
        }
    }
}
