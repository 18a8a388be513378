/*
 * Lists recent conversations, keeping group conversations and common single chats, as targets for
 * forwarding or sharing a message. In single mode a tap opens a confirmation dialog, and
 * confirming calls ChatMsgForwardActivity.forwardMsg with the chosen conversation. In multi mode a
 * tap toggles the row and reports it through a SelectionListener set by the host. The host keeps
 * the shared selection and returns it through updateData. onCreateView parses the arguments,
 * builds the list and loads the data, in that order. A share extra in the arguments turns the
 * screen into a share target.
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
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.search.newui.IMSearchMemberActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.LatelyContactAdapter;
import com.cyroza.im.chat.forward.b.ForwardSelectionCallback;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.c.ForwardMsgFactory;
import com.cyroza.im.chat.forward.listener.SelectionListener;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFragmentUserListBinding;
import com.cyroza.mim.databinding.ImHeaderAttentionListViewBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LatelyContactFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ForwardSelectionCallback {
    private LatelyContactAdapter latelyContactAdapter;
    private List<LatelyContactBean> conversations = new ArrayList<>();
    private ImFragmentUserListBinding oBinding;
    private Context ctx;
    private String mFaceGroupId;
    /**
     * Defaults to the user-card type. It is replaced by the "listener_type" argument, or forced to
     * the share type when a share extra is present. Only the message-forward value selects forward
     * wording in the confirmation dialog.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";
    /**
     * A RESULT_OK reply to this request code passes the returned data on to the host activity and
     * finishes it.
     */
    private final int REQUEST_CODE_FOR_SEND_CARD = 10;
    /**
     * Used for the single-mode search launch; a RESULT_OK reply finishes the host with RESULT_OK
     * and no data.
     */
    private final int REQUEST_CODE_FOR_SHARE = 20;

    /**
     * Holds the argument bundle, or a new one when there are none, so it is never null after
     * initParams; extra keys are written into it and the whole bundle is sent as extras when
     * search opens.
     */
    private Bundle bundle;
    private ForwardMsgExtra mForwardMsgExtra;

    private SelectionListener mMultiSelectedListener;
    private boolean isMulti = false;
    /**
     * Set only through updateData, so it stays null until the host supplies the shared selection.
     */
    private ArrayList<MultiFwdBean> mSelectedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
        initParams();
        // initView must run before initData, because initData hands the list to the adapter that
        // initView creates.
        initView();
        initData();
        return oBinding.getRoot();
    }

    private void initData() {
        conversations.clear();
        List<Conversation> originList = ImManager.getInstance().getConversations((byte) 0);
        if (originList != null) {
            for (Conversation item : originList) {
                // Keeps group conversations (type 2) and common single chats; other conversation
                // kinds cannot be chosen here.
                if (item.getGroupType() == 2 ||
                        item.getGroupChatType() == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
                    LatelyContactBean bean = new LatelyContactBean(item);
                    bean.setSelect(false);
                    conversations.add(bean);
                }
            }
        }
        // The adapter receives this same list instance, which initData clears and refills on each
        // call.
        latelyContactAdapter.setItems(conversations);
    }

    private void initParams() {
        bundle = getArguments();
        if (bundle != null) {
            String forwardData = bundle.getString("listener_extra");
            mFaceGroupId = bundle.getString("im_face_group_id");
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            // When "listener_extra" is absent the parsed extra is null, unless a share extra below
            // replaces it.
            mForwardMsgExtra = new Gson().fromJson(forwardData, ForwardMsgExtra.class);
            ShareExtra shareExtra = (ShareExtra) bundle.get("shareExtra");
            if (shareExtra != null) {
                sCurrentListenerType = "listener_type_for_share";
                int shareType = bundle.getInt("shareType", 1);
                mForwardMsgExtra = new ForwardMsgFactory().createForwardExtra(shareExtra, shareType);
                // Writes the share type and the serialised extra back into the bundle, so the
                // search screen started from this bundle sees a share rather than the original
                // type.
                bundle.putString("listener_type", sCurrentListenerType);
                bundle.putString("listener_extra", new Gson().toJson(mForwardMsgExtra));
            }
        } else {
            bundle = new Bundle();
        }
    }

    private void initView() {
        oBinding.xlvFragUser.setHeaderDividersEnabled(false);
        oBinding.xlvFragUser.setFooterDividersEnabled(false);
        oBinding.sidebarFragUser.setVisibility(View.GONE);
        // The header takes list position 0, which is why onItemClick subtracts one from the
        // position.
        addHeaderView();
        // The adapter may already exist because selectedStatus can create it before the view is
        // built.
        if (latelyContactAdapter == null) {
            latelyContactAdapter = new LatelyContactAdapter(ctx);
        }
        oBinding.xlvFragUser.setAdapter(latelyContactAdapter);
        oBinding.xlvFragUser.setOnItemClickListener(this);
    }


    private void addHeaderView() {
        ImHeaderAttentionListViewBinding headView = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.im_header_attention_list_view, null, false);
        headView.searchLayout.imSearchRl.setOnClickListener(this);
        headView.lineHeaderAttention.setVisibility(View.GONE);
        headView.repeatGroupChatRl.setVisibility(View.GONE);
        oBinding.xlvFragUser.addHeaderView(headView.getRoot());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_search_rl:
                if (bundle != null) {
                    Intent intent = new Intent(getActivity(), IMSearchMemberActivity.class);
                    if (!TextUtils.isEmpty(mFaceGroupId)) {
                        // The key is kept exactly as spelled, because it must match the key the
                        // search screen reads.
                        bundle.putString("forward_grroup_id", mFaceGroupId);
                    }
                    if (isMulti) {
                        bundle.putString("listener_type", "fwd_multi_user_search");
                        bundle.putParcelableArrayList("current selected data", mSelectedList);
                        intent.putExtras(bundle);
                        // Started from the host activity, so the result for request code 22 goes
                        // to the activity's onActivityResult, not to this fragment's switch.
                        getActivity().startActivityForResult(intent, 22);
                    } else {
                        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a tap at list position 1 is adapter item 0; a tap on the header gives -1
        // and only records the click.
        int index = position - 1;// 减去head view的数量
        if (index < 0) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // When a face group id was passed in, a tap opens that conversation's chat directly,
        // skipping both single and multi selection.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            LatelyContactBean bean = latelyContactAdapter.getItem(index);
            ChatActivity.start(getContext(), bean.getGroupType(), bean.getGroupId(), mFaceGroupId);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        LatelyContactBean bean = latelyContactAdapter.getItem(index);
        if (isMulti) {
            // The cap of 9 applies only when selecting a row; the host is told through outOfMember
            // instead of this fragment showing a dialog.
            if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !bean.isSelect()) {
                mMultiSelectedListener.outOfMember(true);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // Toggles the bean's own flag first, then tells the listener, which is expected to
            // update the shared list and send it back through updateData.
            bean.setSelect(!bean.isSelect());
            if (bean.isSelect()) {
                mMultiSelectedListener.addData(bean);
            } else {
                mMultiSelectedListener.remove(bean);
            }
            latelyContactAdapter.notifyDataSetChanged();
        } else {
            showForwardDialog(bean);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_SEND_CARD:
                if (Activity.RESULT_OK == resultCode) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            case REQUEST_CODE_FOR_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Resolves a display name for the confirmation text. For a group it uses the stored group
     * name, falling back to the group chat name when that is empty. For a single chat it parses
     * the user id from the conversation key, then looks up the nickname. A non-empty remark
     * overrides it, and the name stays "" when none is found.
     */
    private void showForwardDialog(final LatelyContactBean conversation) {
        String userName = "";
        if (conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (groupInfoRealm != null) {
                userName = groupInfoRealm.getGroupName();
                if (TextUtils.isEmpty(userName)) {
                    userName = groupInfoRealm.getGroupChatName();
                }
            }
        } else {
            long sentId = ChatUnreadHelper.getInstance().parseGroupKey(conversation.getGroupId());
            UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(sentId)).findFirst();
            if (userRealm != null) {
                userName = userRealm.getNickname();
            }
            String remarkName = RemarkManager.getInstance().getRemarkAsync(sentId);
            if (!TextUtils.isEmpty(remarkName)) {
                userName = remarkName;
            }
        }
        String confirmTip = "";
        // Only the message-forward type gets forward wording; the user-card and share types both
        // get share wording.
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
            confirmTip = getString(R.string.confirm_forward_to, userName);
        } else {
            confirmTip = getString(R.string.im_confirm_share_to, userName);
        }
        new GCommonDialog.Builder(getActivity())
                .setContent(confirmTip)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Only records a cancelled result; the host activity is not finished here.
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            // Forwarding happens only when the host is ChatMsgForwardActivity;
                            // with any other host, confirming does nothing beyond tracking the
                            // click.
                            if (getActivity() instanceof ChatMsgForwardActivity) {
                                ((ChatMsgForwardActivity) getActivity()).forwardMsg(conversation.getGroupId(), conversation.getGroupType());
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build().show();
    }

    @Override
    public void selectedStatus(boolean isMulti) {
        this.isMulti = isMulti;
        LogUtils.logInfo("multi", this.getClass().getName() + "changeUi");
        if (latelyContactAdapter == null) {
            latelyContactAdapter = new LatelyContactAdapter(ctx);
        }
        latelyContactAdapter.setSelectMode(isMulti);
    }

    @Override
    public void clearAllSelected() {
        // Clears only the row flags; the selection listener is not notified, so the host must
        // clear its own list.
        for (LatelyContactBean bean : latelyContactAdapter.getItems()) {
            bean.setSelect(false);
        }
        latelyContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedListener(SelectionListener listener) {
        mMultiSelectedListener = listener;
    }

    @Override
    public void updateData(ArrayList<MultiFwdBean> list) {
        // Keeps a reference to the host's list, which is used for the 9-item cap and passed along
        // when search opens in multi mode.
        mSelectedList = list;
        latelyContactAdapter.updateSelection(list);
    }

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
