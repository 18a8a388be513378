/*
 * Drives a five-column grid RecyclerView that shows one group-join invitation. The grid has a
 * full-width header with the group avatar, the inviter's nickname and the member count, one cell
 * per invited member, and a full-width footer button that submits the chosen members. The caller
 * sets the inviter, group and confirmed fields, then calls setMembers. Checkbox clicks edit
 * selectedMembers and each member's isCheck flag, then rebind. A successful submit switches
 * inviteState to 2, makes the cells read-only, and marks the matching group notice message as
 * confirmed and read.
 */
package com.cyroza.im.business.group.view.proxy;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.InvitedAddGroupMember;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.google.gson.Gson;
import com.mx.ixtero.MApi;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupMemberInvitationRecycleProxy {

    /**
     * Created in initRecyclerView during construction, so setters that touch it are usable as soon
     * as the constructor returns.
     */
    private RecyclerAdapter adapter;
    /**
     * Replaced by the adapter's setData and updateData. The adapter's shownMembers points at this
     * same list object, so flags changed in place show up after the next notify.
     */
    private List<GroupMember> members = new ArrayList<>();
    private String groupAvatar;
    private String inviterAvatar;
    private String inviterNickname;
    private String inviterId;
    private long createTime;
    private String groupId;
    private Context context;
    /**
     * The members sent by submitInvitation. They are the same objects as in members, so contains
     * and remove depend on GroupMember's equals.
     */
    private List<GroupMember> selectedMembers = new ArrayList<>();
    // 1: 未确认, 2: 已确认
    public int inviteState = 1;
    /**
     * Only mirrored into inviteState by setConfirmed. All rendering and submit logic read
     * inviteState instead.
     */
    private boolean confirmed;
    /**
     * Set while a request is in flight so repeated footer taps send only one request. Each of the
     * three callbacks clears it.
     */
    private boolean submitting;
    /**
     * Fetched once in the constructor. Every member bind queries it for a local UserRealm by
     * userId.
     */
    private Realm realm;

    /**
     * Set only after a successful submit, to the group notice message whose extra gets rewritten.
     */
    private XMessage confirmMessage;
    /**
     * Dereferenced repeatedly in initRecyclerView while the constructor's parameter still holds
     * the view, so get() is non-null there.
     */
    private WeakReference<RecyclerView> recyclerViewRef;

    /**
     * The Realm is obtained before initRecyclerView because binding, triggered once the adapter is
     * attached, queries it.
     */
    public GroupMemberInvitationRecycleProxy(RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        realm = CommonRealmProvider.getRealm();
        initRecyclerView();
    }

    /**
     * Call this before setMembers, since setMembers reads inviteState to decide whether to
     * preselect everyone.
     */
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        if (this.confirmed) {
            inviteState = 2;
        } else {
            inviteState = 1;
        }
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setInviterAvatar(String inviterAvatar) {
        this.inviterAvatar = inviterAvatar;
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * While unconfirmed, every member is flagged checked and appended to selectedMembers, so the
     * footer starts with the full count. Each call appends without clearing earlier entries. A
     * null list would fail in this loop while unconfirmed, even though setData itself ignores
     * null.
     */
    public void setMembers(List<GroupMember> members) {
        if (inviteState == 1) {
            for (GroupMember member : members) {
                member.setIsCheck(1);
            }
            selectedMembers.addAll(members);
        }
        adapter.setData(members);
    }

    /**
     * Hands the group info to the adapter and triggers a full rebind.
     */
    public void setGroupChatInfo3(GroupInfoBody groupChatInfo) {
        adapter.setGroupChatInfo(groupChatInfo);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Adapter positions: 0 is the header, the last is the footer, and 1..n map to
     * shownMembers[position - 1]. For 3 members the count is 5: positions 1-3 map to members 0-2
     * and the footer sits at 4.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_SIMPLE = 0;
        private static final int VIEW_TYPE_FOOTER = 1;
        private static final int VIEW_TYPE_HEADER = 2;

        private List<GroupMember> shownMembers = new ArrayList<>();
        /**
         * The entry whose userId is the current user. It is kept from an earlier list when a new
         * list contains no such entry.
         */
        private GroupMember mine;
        private Context mContext;
        GroupInfoBody groupChatInfo;

        RecyclerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Null input is ignored and leaves the current list. Otherwise the outer members list is
         * replaced, the current user is located, and the whole grid rebinds.
         */
        public void setData(List<GroupMember> data) {
            if (data == null)
                return;
            members = data;
            for (GroupMember member : data) {
                if (CommonConfig.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * Same as setData but without the null check, so a null list throws in the loop.
         */
        public void updateData(List<GroupMember> members) {
            GroupMemberInvitationRecycleProxy.this.members = members;
            for (GroupMember member : members) {
                if (CommonConfig.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * Aliases shownMembers to members rather than copying it, then rebinds every item.
         */
        private void notifyDateChanged() {
            shownMembers = members;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            } else if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else {
                return VIEW_TYPE_SIMPLE;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (position == getItemCount() - 1 || position == 0) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                View view = View.inflate(mContext, R.layout.item_new_group_owner_head, null);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_group_avatar);
                viewHolder.tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
                viewHolder.tvInvitationHint = (TextView) view.findViewById(R.id.tv_invitation_hint);
                return viewHolder;
            } else if (viewType == VIEW_TYPE_FOOTER) {
                View view = View.inflate(mContext, R.layout.item_new_group_owner_footer, null);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.tvConfirmInvitation = (TextView) view.findViewById(R.id.tv_confirm_invitation);
                viewHolder.tvConfirmInvitation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Active until the first bind. In the unconfirmed state, binding replaces
                        // this listener with one that also checks the selection size.
                        submitInvitation();
                    }
                });
                return viewHolder;
            } else {
                View view = View.inflate(mContext, R.layout.item_invite_group_chat_member, null);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                viewHolder.ivSelected = (ImageView) view.findViewById(R.id.iv_is_selected);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.checkImageView = (CheckBox) view.findViewById(R.id.civ_user_check);
                viewHolder.content = view;
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // The nickname is set only when non-empty, so otherwise the layout's own text
                // stays. The hint counts all members, not only the selected ones.
                ImageLoader2.loadImage(mContext,viewHolder.ivAvatar,groupAvatar);
                if (!TextUtils.isEmpty(inviterNickname))
                    viewHolder.tvGroupName.setText(inviterNickname);
                viewHolder.tvInvitationHint.setText("邀请"+members.size()+"位朋友加入群聊");
            } else if (position == getItemCount() - 1) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Snapshot of the selection size at bind time. The footer text and the listener
                // below both use it, which is why checkbox clicks trigger a rebind.
                final int size = selectedMembers.size();
                // Once confirmed, the button shows the confirmed text, uses the confirmed
                // background and is made non-clickable.
                if (inviteState == 2) {
                    viewHolder.tvConfirmInvitation.setText("已确认");
                    viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirmed_button);
                    viewHolder.tvConfirmInvitation.setClickable(false);
                } else {
                    if (size == 0) {
                        viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirmed_button);
                        viewHolder.tvConfirmInvitation.setText("确认邀请");
                        viewHolder.tvConfirmInvitation.setClickable(false);
                    } else {
                        viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirm_button);
                        viewHolder.tvConfirmInvitation.setText("确认邀请(共" + size + "人)");
                        viewHolder.tvConfirmInvitation.setClickable(true);
                    }
                    // setOnClickListener makes a view clickable again, so the size == 0 check
                    // inside the listener is what blocks submitting an empty selection.
                    viewHolder.tvConfirmInvitation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (size == 0) {
                                return;
                            }
                            submitInvitation();
                        }
                    });
                }
            } else {
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvName.setVisibility(View.VISIBLE);
                // Offset by one because position 0 is the header.
                final GroupMember member = shownMembers.get(position - 1);

                // The avatar always comes from the member. Whether the user exists locally only
                // changes the fallback name used below.
                UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId",member.getUserId()).findFirst();
                if(userRealm!=null){
                    if (!TextUtils.isEmpty(member.getAvatar())) {
                        // The tag remembers which URL this reused cell last loaded, so the image
                        // reloads only when the URL differs. An empty avatar clears the tag and
                        // shows the default drawable.
                        if (viewHolder.ivAvatar.getTag() == null) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, member.getAvatar(),ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                        } else if (!((String) viewHolder.ivAvatar.getTag()).equals(member.getAvatar())) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, member.getAvatar(),ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                        }
                    } else {
                        viewHolder.ivAvatar.setTag(null);
                        viewHolder.ivAvatar.setImageResource(R.drawable.comm_default_user_avatar);
                    }

                    // userId must parse as a long here, or Long.valueOf throws.
                    String remarkName = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if(TextUtils.isEmpty(remarkName)){
                        // Name priority: remark, then group nickname, then the locally stored
                        // nickname.
                        viewHolder.tvName.setText(TextUtils.isEmpty(member.getGroupNickname()) ?userRealm.getNickname():member.getGroupNickname());
                    }else {
                        viewHolder.tvName.setText(remarkName);
                    }
                }else{
                    //本地无该用户时显示成员自带的头像和昵称
                    if (!TextUtils.isEmpty(member.getAvatar())) {
                        if (viewHolder.ivAvatar.getTag() == null) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, member.getAvatar(),ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                        } else if (!((String) viewHolder.ivAvatar.getTag()).equals(member.getAvatar())) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, member.getAvatar(),ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                        }
                    } else {
                        viewHolder.ivAvatar.setTag(null);
                        viewHolder.ivAvatar.setImageResource(R.drawable.comm_default_user_avatar);
                    }

                    // Without a local user record, the fallback after the remark is the member's
                    // own nickname.
                    String remarkName = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if(TextUtils.isEmpty(remarkName)){
                        viewHolder.tvName.setText(member.getNickname());
                    }else {
                        viewHolder.tvName.setText(remarkName);
                    }
                }

                // Confirmed cells hide the checkbox and show the selected mark only for isCheck 1.
                // INVISIBLE keeps the mark's space so cells stay aligned.
                if (inviteState == 2) {
                    viewHolder.checkImageView.setVisibility(View.GONE);
                    if (member.getIsCheck() == 1) {
                        viewHolder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivSelected.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.ivSelected.setVisibility(View.INVISIBLE);
                    viewHolder.checkImageView.setVisibility(View.VISIBLE);
                    // The tag carries the current member because holders are reused. The listener
                    // reads it from the view instead of the bound row.
                    viewHolder.checkImageView.setTag(member);
                    if (member.getIsCheck() == 1) {
                        viewHolder.checkImageView.setChecked(true);
                    } else {
                        viewHolder.checkImageView.setChecked(false);
                    }
                    viewHolder.checkImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupMember member = (GroupMember) v.getTag();
                            // The CheckBox has already toggled when onClick runs, so isChecked is
                            // the new state. Every member with the same userId gets the flag: 1
                            // for checked, 2 for unchecked.
                            if (viewHolder.checkImageView.isChecked()) {
                                if (!selectedMembers.contains(member))
                                    selectedMembers.add(member);
                                for (GroupMember member1 : members) {
                                    if (member1.getUserId().equals(member.getUserId())) {
                                        member1.setIsCheck(1);
                                    }
                                }
                            } else {
                                if (selectedMembers.contains(member))
                                    selectedMembers.remove(member);
                                for (GroupMember member1 : members) {
                                    if (member1.getUserId().equals(member.getUserId())) {
                                        member1.setIsCheck(2);
                                    }
                                }
                            }
                            // Posting defers the full rebind until the click has finished. The
                            // rebind refreshes the footer count and its captured size.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    setData(members);
                                }
                            });
                        }
                    });
                }
                viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // userType 1 is passed as a boolean to the user-center navigator.
                        ChatNavigator.openUserCenter(mContext, member.getUserType() == 1, member.getUserId());
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Two extra items for the header and footer.
            return shownMembers.size() + 2;
        }

        /**
         * Stores the info and rebinds. groupChatInfo is package-visible inside the adapter.
         */
        public void setGroupChatInfo(GroupInfoBody groupChatInfo) {
            this.groupChatInfo = groupChatInfo;
            notifyDateChanged();
        }
    }

    private void initRecyclerView() {
        // Five columns. The span lookup in onAttachedToRecyclerView widens the header and footer
        // to all five.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerViewRef.get().getContext(), 5);
        recyclerViewRef.get().setLayoutManager(layoutManager);
        // 10 dp converted to pixels is used as the spacing on each side of a member cell.
        recyclerViewRef.get().addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(recyclerViewRef.get().getContext(), 10.0F)));
        // Kept for the toasts shown from submit callbacks.
        context = recyclerViewRef.get().getContext();
        adapter = new RecyclerAdapter(context);
        recyclerViewRef.get().setAdapter(adapter);
    }

    /**
     * Rebinds everything from the current members list. It does nothing until the adapter exists.
     */
    public void refresh() {
        if (adapter != null)
            adapter.notifyDateChanged();
    }


    /**
     * Shared by all three view types. Only the fields for the inflated type are non-null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        SimpleDraweeView ivAvatar;
        ImageView ivSelected;
        TextView tvName;
        CheckBox checkImageView;
        View content;

        TextView tvGroupName;
        TextView tvInvitationHint;

        TextView tvConfirmInvitation;
    }

    /**
     * Sends the group, inviter and creation time with one entry per selected member. userType is
     * sent as a string.
     */
    private void submitInvitation(){
        if (submitting) {
            return;
        }
        submitting = true;
        InvitedAddGroupMember body = new InvitedAddGroupMember();
        body.groupId = groupId;
        body.inviterId = inviterId;
        body.inviterNickname = inviterNickname;
        body.createTime = createTime;
        body.members = new ArrayList<InvitedAddGroupMember.InviteMember>();

        for (GroupMember selectedMember : selectedMembers) {
            InvitedAddGroupMember.InviteMember member = new InvitedAddGroupMember.InviteMember();
            member.userId = selectedMember.getUserId();
            member.nickname = selectedMember.getNickname();
            member.userType = selectedMember.getUserType() + "";
            body.members.add(member);
        }
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .setValidateGroupMember(body).enqueue(new CallbackV2<IMBaseRep>() {
            @Override
            protected void onSuccess(Response<IMBaseRep> response, Retrofit retrofit) {
                submitting = false;
                // A body code of 0 is treated as success.
                if(response!=null && response.body().getCode()==0){
                    // Switching to 2 before rebinding turns every cell read-only and fixes the
                    // footer as confirmed.
                    inviteState = 2;
                    adapter.notifyDateChanged();
                    // Finds the group notice message for this group and inviter avatar. The chat
                    // type comes from ConversationManager, with the common group type as default.
                    confirmMessage = ChatUnreadHelper.getInstance().getMessage(groupId, inviterAvatar, ConversationManager.getInstance().getGroupChatType2(groupId, Constant.GroupChatType.COMMON_GROUP.getGroupChatType()));
                    String extra = confirmMessage.getExtra();
                    // An empty extra returns early, which also skips marking the message read and
                    // refreshing the group.
                    if(TextUtils.isEmpty(extra)){
                        return;
                    }
                    Gson gson = new Gson();
                    // The extra JSON is parsed, its isConfirmed flag set, and written back, so the
                    // notice itself records the confirmation.
                    GroupNoticeBean noticeBean = gson.fromJson(extra, GroupNoticeBean.class);
                    noticeBean.isConfirmed = true;
                    String s = gson.toJson(noticeBean);
                    confirmMessage.setExtra(s);
                    ImManager.getInstance().markMessageRead(confirmMessage);
                    GroupChatHelper.getInstance().refreshGroup(groupId);
                }else{
                    // Failure responses show the server's message, or the network-unavailable
                    // string when there is no body.
                    if(response!=null && response.body()!=null){
                        ToastUtil2.showToast(context,response.body().getMessage());
                    }else{
                        ToastUtil2.showToast(context,context.getString(R.string.comm_request_network_unavaliable));
                    }
                }
            }

            @Override
            protected void onError(int errorcode, String msg, Retrofit retrofit) {
                // Clearing the flag allows the user to retry.
                submitting = false;
                ToastUtil2.showToast(context, msg);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                submitting = false;
                ToastUtil2.showToast(context,context.getString(R.string.comm_request_network_unavaliable));
            }
        });
    }


    /**
     * Views whose id is ll_headerview get no offsets. Views with ll_footerview lose only their
     * left and right offsets. Every other view gets space on all four sides, so two adjacent cells
     * sit 2 × space apart (20 dp with the 10 dp from initRecyclerView).
     */
    private static class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (view.getId() == R.id.ll_footerview) {
                outRect.left = 0;
                outRect.right = 0;
            } else if (view.getId() == R.id.ll_headerview) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
