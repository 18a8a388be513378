/*
 * Shows the user's friends, loaded first from local storage and then refreshed from the network,
 * sorted by header letter with a side index bar. Tapping a friend picks them as the target for the
 * mode given by the "listener_type" argument: forwarding a message, sharing, sending a face
 * package, returning a visiting card, or opening a homepage. initParams runs before initView so
 * that addHeaderView sees the resolved mode, and getFriends runs last because sortFriendList
 * writes into the adapter and sidebar built there. In multi-select mode, switched on by the host
 * through the ForwardSelectionCallback methods, taps toggle checks and report them to a
 * SelectionListener. The search and group-chat rows open other screens, and onActivityResult hands
 * a successful result back to the host activity.
 */
package com.cyroza.im.chat.forward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.UserAttentionListAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.c.ForwardMsgFactory;
import com.cyroza.im.chat.forward.listener.SelectionListener;
import com.cyroza.im.chat.forward.b.ForwardSelectionCallback;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFragmentUserListBinding;
import com.cyroza.mim.databinding.ImHeaderAttentionListViewBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;

public class UserAttentionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ForwardSelectionCallback {
    /**
     * Request codes passed when the search and group screens are opened; onActivityResult relays
     * results only for 10, 21 and 20, so a result for 22 falls to its default branch.
     */
    public static final int REQUEST_CODE_FOR_SEND_CARD = 10;
    public static final int REQUEST_CODE_FOR_FORWARD = 21;
    public static final int REQUEST_CODE_FOR_SHARE = 20;
    public static final int REQUEST_CODE_FOR_MULTI = 22;
    /**
     * The same list instance is given to the adapter in initView; sortFriendList clears and
     * refills it rather than replacing it, so the adapter keeps pointing at the current data.
     */
    private List<UserBean> lsAttentionList = new ArrayList<>();
    private UserAttentionListAdapter adpUserAttentionAdapter;
    /**
     * Mode string that drives the header rows, the request codes and the tap behaviour; initParams
     * may overwrite this default.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";
    private ImFragmentUserListBinding oBinding;
    private ImHeaderAttentionListViewBinding headerBinding;
    private Context mContext;
    private LoadingDialog2 loadingDialog;
    /**
     * Either the fragment arguments or a fresh empty Bundle; onClick adds extras to it before
     * passing it on, so those keys pile up across clicks.
     */
    private Bundle bundle;
    private String mFaceGroupId;//表情包发送跳转传递过来的gid
    private String mExtra;
    private ForwardMsgExtra mForwardMsgExtra;

    private boolean isMulti;//标记是否为多选模式
    private SelectionListener mMultiSelectedListener;

    /**
     * Set only by updateData and null until then; onItemClick uses its size for the selection
     * limit, and onClick passes it to the search and group screens.
     */
    private ArrayList<MultiFwdBean> mSelectedList; //被选中的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
        initParams();
        initView();
        getFriends();
        return oBinding.getRoot();
    }

    /**
     * Resolves the mode in order of precedence: the "listener_type" argument, then a face group
     * id, then a share extra. For example, arguments holding both "im_face_group_id" and
     * "shareExtra" end in "listener_type_for_share".
     */
    private void initParams() {
        bundle = getArguments();
        if (bundle != null) {
            mExtra = bundle.getString("listener_extra");
            mFaceGroupId = bundle.getString("im_face_group_id");
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                sCurrentListenerType = "listener_type_for_send_face";
            }
            Gson gson = new Gson();
            // Gson returns null for a null JSON string, so mForwardMsgExtra stays null when no
            // "listener_extra" was passed.
            mForwardMsgExtra = gson.fromJson(mExtra, ForwardMsgExtra.class);
            ShareExtra extra = (ShareExtra) bundle.get("shareExtra");
            if (extra != null) {
                sCurrentListenerType = "listener_type_for_share";
                int type = bundle.getInt("shareType", 1);
                ForwardMsgFactory factory = new ForwardMsgFactory();
                mForwardMsgExtra = factory.createForwardExtra(extra, type);
                // Writing the resolved mode and built extra back into the bundle means screens
                // opened later with this bundle see share mode, not the caller's original type.
                bundle.putString("listener_type", sCurrentListenerType);
                bundle.putString("listener_extra", gson.toJson(mForwardMsgExtra));
            }
        } else {
            bundle = new Bundle();
        }
    }

    private void initView() {
        oBinding.xlvFragUser.setHeaderDividersEnabled(false);
        oBinding.xlvFragUser.setFooterDividersEnabled(false);
        addHeaderView();
        adpUserAttentionAdapter = new UserAttentionListAdapter(mContext);
        oBinding.xlvFragUser.setAdapter(adpUserAttentionAdapter);
        adpUserAttentionAdapter.setItems(lsAttentionList);
        oBinding.xlvFragUser.setOnItemClickListener(this);
        oBinding.sidebarFragUser.setTextView(oBinding.tvFloatingHeader);
        oBinding.sidebarFragUser.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The ListView counts the header added in addHeaderView as position 0, so the
                // adapter position is shifted by one; a result of -1 means no item has that letter
                // and the list is left where it is.
                int position = adpUserAttentionAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    oBinding.xlvFragUser.setSelection(position + 1);
                }
            }
        });
    }

    /**
     * The share, forward and face modes show the group-chat row and hide the divider line. Card
     * mode hides only the group row. The private-chat case falls through to default, so it hides
     * both the line and the group row.
     */
    private void addHeaderView() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.im_header_attention_list_view, null, false);
        headerBinding.searchLayout.imSearchRl.setOnClickListener(this);
        headerBinding.repeatGroupChatRl.setOnClickListener(this);
        switch (sCurrentListenerType) {
            case "listener_type_for_msg_forwrad":
            case "listener_type_for_share":
            case "listener_type_for_send_face":
                headerBinding.lineHeaderAttention.setVisibility(View.GONE);
                headerBinding.repeatGroupChatRl.setVisibility(View.VISIBLE);
                break;
            case "listener_type_for_user_card":
                headerBinding.repeatGroupChatRl.setVisibility(View.GONE);
                break;
            case "listener_type_for_private_chat":
                headerBinding.lineHeaderAttention.setVisibility(View.GONE);
            default:
                headerBinding.repeatGroupChatRl.setVisibility(View.GONE);
                break;
        }
        oBinding.xlvFragUser.addHeaderView(headerBinding.getRoot());
    }

    /**
     * The search row passes the full friend list and picks a request code by mode: 22 in multi
     * mode, 10 for private chat, 21 for forwarding, 20 for face and share, and 0 otherwise. The
     * group-chat row starts its screen through the host activity, so that result reaches the
     * activity rather than this fragment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_search_rl) {
            bundle.putSerializable("lsLocalUsers", (Serializable) lsAttentionList);
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                bundle.putString("forward_grroup_id", mFaceGroupId);
            }
            if (isMulti) {
                bundle.putParcelableArrayList("current selected data", mSelectedList);
                bundle.putString("listener_type", "listener_type_for_multi_forward");
                FriendLauncher.openSearchMultiForwardList(getActivity(), bundle, REQUEST_CODE_FOR_MULTI);
            } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                FriendLauncher.openSearchForwardList(getActivity(), bundle, REQUEST_CODE_FOR_SEND_CARD);
            } else if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                FriendLauncher.openSearchForwardList(getActivity(), bundle, REQUEST_CODE_FOR_FORWARD);
            } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
                FriendLauncher.openSearchForwardList(getActivity(), bundle, REQUEST_CODE_FOR_SHARE);
            } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                FriendLauncher.openSearchForwardList(getActivity(), bundle, REQUEST_CODE_FOR_SHARE);
            } else {
                FriendLauncher.openSearchForwardList(getActivity(), bundle, 0);
            }
        } else if (id == R.id.repeatGroupChatRl) {
            if (isMulti) {
                Intent intent = new Intent(getActivity(), FwdGChatListActivity.class);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_MULTI);
            } else {
                Intent intent = SchemeIntentHelper.createViewIntent(getActivity(), R.string.im_chat_group_list);
                // The bundle is never null after initParams, so this guard always passes once the
                // view has been created.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_FORWARD);
                } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                } else {
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so taps on it are ignored and item positions are shifted
        // down by one.
        if (!ListUtils.isEmpty(lsAttentionList) && position > 0) {
            UserBean user = adpUserAttentionAdapter.getItem(position - 1);
            // Face mode takes priority over multi-select: the tapped friend's id is turned into a
            // chat id and the chat opens with the face group id.
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                String sucId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                ChatActivity.start(getContext(), 1, sucId, mFaceGroupId);
            } else {
                if (isMulti) {
                    // The cap is 9 selections. With 9 already selected, tapping an unchecked
                    // friend only reports outOfMember, while tapping a checked one still unchecks
                    // it. A null or empty selection list skips the cap.
                    if (!ListUtils.isEmpty(mSelectedList)&&mSelectedList.size() >= 9&&!user.isChecked()) {
                        mMultiSelectedListener.outOfMember(true);
                    } else {
                        // The checked state lives on the UserBean itself, so it survives adapter
                        // refreshes until clearAllSelected resets it.
                        user.setChecked(!user.isChecked());
                        if (user.isChecked()) {
                            mMultiSelectedListener.addData(user);
                        } else {
                            mMultiSelectedListener.remove(user);
                        }
                        adpUserAttentionAdapter.notifyDataSetChanged();
                    }
                } else if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                    showForwardDialog(user);
                } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                    // 把所选用户的名片信息返回给调用方
                    ImShareBase base = new ImShareBase();
                    base.setTitle(user.getUserName());
                    base.setShareImg(user.getUserPic());
                    base.setShareUrl("https://m.mall.example/socialUserInfo-" + user.getUserId() + ".html");
                    base.setSourceContent("个人名片");
                    if (mForwardMsgExtra == null) {
                        mForwardMsgExtra = new ForwardMsgExtra();
                        mForwardMsgExtra.setType("onShare");
                        mForwardMsgExtra.setImShareBase(base);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("visit_card_info", base);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                    showForwardDialog(user);
                } else {
                    // Parsing succeeds for entries built by translate, which stores the id from a
                    // numeric value.
                    FriendCircleNavigator.openUserHomepage(mContext, Long.parseLong(user.getUserId()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful results are handed to the host activity, which then finishes, so the pick
        // ends the whole screen; canceled results leave it open.
        switch (requestCode) {
            case REQUEST_CODE_FOR_SEND_CARD:
            case REQUEST_CODE_FOR_FORWARD:
            case REQUEST_CODE_FOR_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog covers only the local query. A successful non-null result is shown at
     * once and then refreshed from the network, and onFailure also falls back to the network.
     * onError and a null result only dismiss the dialog.
     */
    private void getFriends() {
        loadingDialog = new LoadingDialog2(mContext);
        loadingDialog.show();
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                loadingDialog.dismiss();
                if (null != data) {
                    List<UserBean> users = translate(data);
                    sortFriendList(users);
                    getFriendsFromNet();
                }
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                loadingDialog.dismiss();
                getFriendsFromNet();
            }
        });
    }


    /**
     * 从网络请求好友列表
     */
    private void getFriendsFromNet() {
        // A successful network list replaces the local one through sortFriendList; errors and null
        // data leave the local list on screen.
        FriendsManager.getInstance().getFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                if (null != data) {
                    List<UserBean> users = translate(data);
                    sortFriendList(users);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Needs initView to have run, because it writes to the adapter and the sidebar. It is also the
     * step that fills lsAttentionList, so every friend shown passes through here.
     */
    public void sortFriendList(List<UserBean> data) {
        // Entries headed "#" sort after all others, and the rest compare by header string. For
        // example, headers B, #, A, B sort to A, B, B, #.
        Collections.sort(data, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean user1, UserBean user2) {
                if ("#".equals(user1.getHeader()) && !"#".equals(user2.getHeader())) {
                    return 1;
                }
                if (!"#".equals(user1.getHeader()) && "#".equals(user2.getHeader())) {
                    return -1;
                }
                return user1.getHeader().compareTo(user2.getHeader());
            }
        });
        // The index holds each distinct header in sorted order, with "#" added once at the end if
        // any entry had it. Continuing the example, the sidebar shows A, B, #.
        List<String> lsIndex = new ArrayList<>();
        boolean nullHeader = false;
        for (UserBean userForward : data) {
            if ("#".equals(userForward.getHeader())) {
                nullHeader = true;
            } else if (!lsIndex.contains(userForward.getHeader())) {
                lsIndex.add(userForward.getHeader());
            }
        }
        lsAttentionList.clear();
        lsAttentionList.addAll(data);
        if (nullHeader) {
            lsIndex.add("#");
        }
        adpUserAttentionAdapter.setItems(lsAttentionList);
        oBinding.sidebarFragUser.setIndexArray(lsIndex.toArray(new String[lsIndex.size()]));
        // Dismissing here also closes the dialog when the list arrives from the network path.
        loadingDialog.dismiss();
    }

    /**
     * The confirm text uses the friend's remark when one exists, otherwise their name, and the
     * wording depends on whether the mode is forwarding or sharing.
     */
    private void showForwardDialog(final UserBean user) {
        String userName = user.getUserName();
        String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(user.getUserId()));
        if (!TextUtils.isEmpty(remark)) {
            userName = remark;
        }
        String message = "listener_type_for_msg_forwrad".equals(sCurrentListenerType) ? getString(R.string.confirm_forward_to, userName) : getString(R.string.im_confirm_share_to, userName);
        new GCommonDialog.Builder(getActivity())
                .setContent(message)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only sets the canceled result; the host activity stays open.
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The dialog can outlive the fragment's attachment, so the positive action
                        // does nothing once the activity is gone.
                        if (getActivity() == null) {
                            return;
                        }
                        String sucId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                        // Forwarding happens only when the host is ChatMsgForwardActivity, using
                        // the chat id converted from the user id and type 1; under any other host,
                        // confirming does nothing.
                        if (getActivity() instanceof ChatMsgForwardActivity) {
                            ((ChatMsgForwardActivity) getActivity()).forwardMsg(sucId, 1);
                        }
                    }
                })
                .build().show();
    }

    /**
     * Keeps input order and returns an empty list for empty input. The header comes from the
     * friend's first letter, and the name and picture come from the UserRealm row with the same
     * userId. If no such row exists, those two stay unset.
     */
    public static List<UserBean> translate(List<FriendInfoRealm> friendInfoRealms) {
        List<UserBean> users = new ArrayList<>();
        Realm realm = CommonRealmProvider.getRealm();
        for (FriendInfoRealm friendInfoRealm : friendInfoRealms) {
            UserBean user = new UserBean();
            user.setRemark(friendInfoRealm.getRemark());
            user.setHeader(friendInfoRealm.getFirstLetter());
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", friendInfoRealm.getUserId()).findFirst();
            if (null != userRealm) {
                user.setUserPic(userRealm.getUserPic());
                user.setUserName(userRealm.getNickname());
            }
            user.setUserId(String.valueOf(friendInfoRealm.getUserId()));
            users.add(user);
        }
        return users;
    }

    /**
     * May be called before onCreateView, so it creates the adapter if none exists yet; it then
     * switches the adapter's display mode and stores the flag that onItemClick and onClick check.
     */
    @Override
    public void selectedStatus(boolean isMulti) {
        this.isMulti = isMulti;
        LogUtils.logInfo("multi", getClass().getName() + "changeUi");
        if (null == adpUserAttentionAdapter) {
            adpUserAttentionAdapter = new UserAttentionListAdapter(mContext);
        }
        adpUserAttentionAdapter.setSelectMode(isMulti);
    }

    /**
     * Unchecks every friend the adapter holds and refreshes the list. mSelectedList and the
     * SelectionListener are left unchanged.
     */
    @Override
    public void clearAllSelected() {
        for (UserBean data : adpUserAttentionAdapter.getItems()) {
            data.setChecked(false);
        }
        adpUserAttentionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedListener(SelectionListener listener) {
        mMultiSelectedListener = listener;
    }

    @Override
    public void updateData(ArrayList<MultiFwdBean> ms) {
        mSelectedList = ms;
        adpUserAttentionAdapter.updateSelection(ms);
    }
}
