/*
 * Builds the member grid and settings footer of a group chat detail screen on a RecyclerView, and
 * keeps both in step with group info pushed by GroupChatHelper. The constructor wires a
 * five-column grid and an inner adapter, then registers a listener. Callers set the group id, the
 * member list and the group info; the adapter renders nothing until group info with a member list
 * has arrived. Member cells come first, then add and, for the owner, remove buttons, then one
 * full-width footer whose rows open editors, toggle settings, run quit and report flows, and read
 * cached users and nicknames from Realm.
 */
package com.cyroza.im.business.group.view.proxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.CommonConstants;
import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.GroupMemberActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.business.group.view.activity.GroupQRCodeActivity;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.searchconversation.activtiy.SearchConversationMainActivity;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.config.theme.GradientColors;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApi;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ToggleButton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the owner-side state and shares it with the inner adapter, which reads groupId, chatType,
 * storeId, memberLimit and realm directly and writes back members and chatType. Call
 * unregisterGroupListener when the screen goes away, since the constructor registers a listener
 * with a singleton helper.
 */
public class GroupChatMemberRecycleProxy {

    /**
     * A weak reference, so this helper does not by itself keep the RecyclerView alive.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    private RecyclerAdapter adapter;
    private String groupId;
    /**
     * Realm instance from CommonRealmProvider, used for every UserRealm lookup of avatars and
     * nicknames in the adapter.
     */
    private Realm realm;
    /**
     * Full member list; the adapter replaces it on setData and updateData and copies the first 8
     * or 9 entries from it into shownMembers.
     */
    private List<GroupMemberRealm> members = new ArrayList<>();
    /**
     * Optional; only when set does a group info update also ask it for a member list to push into
     * the adapter.
     */
    private GMemberTask memberTask;
    /**
     * Group chat type, assigned by the adapter from groupInfoBody.groupChatType; it decides which
     * footer rows show and which ids go to the add-member and search screens.
     */
    private int chatType;
    /**
     * Store id of the group owner's member row, looked up in setGroupId and passed on when adding
     * members through FriendLauncher.
     */
    private String storeId;
    /**
     * Member limit passed to GroupMemberAddActivity when a non-owner adds members; the owner path
     * passes a literal 40 instead.
     */
    private int memberLimit = 40;
    /**
     * Receives group info pushes for any group and acts only on those whose groupId matches this
     * screen's groupId. Because it calls groupId.equals, setGroupId must run before any update
     * arrives, or the comparison throws a NullPointerException.
     */
    GroupInfoUpdateListener groupInfoListener = new GroupInfoUpdateListener() {
        @Override
        public void onGroupInfoUpdate(GroupInfoBody groupInfoBody) {
            // A pushed body may carry no notice, so the notice already shown is copied onto it
            // before it replaces the adapter's info, and a fresh notice is then fetched from the
            // server.
            if (groupInfoBody == null) return;
            if (groupId.equals(groupInfoBody.groupId)) {
                if (adapter != null && adapter.groupInfoBody != null) {
                    groupInfoBody.groupNotice = adapter.groupInfoBody.groupNotice;
                }
                adapter.setGroupChatInfo(groupInfoBody);
                fetchGroupNotice(groupInfoBody);
            }
            // The key handed to memberTask is the group id and owner id joined by '#', for example
            // "g1#1001"; a non-empty result replaces the adapter's members through updateMembers.
            if (memberTask != null && groupId.equals(groupInfoBody.groupId)) {
                ArrayList<GroupMemberRealm> groupMemberRealms = memberTask.addFirst(groupId + "#" + groupInfoBody.ownerId);
                if (!ListUtils.isEmpty(groupMemberRealms)) {
                    updateMembers(groupMemberRealms);
                }
            }
        }

        // The id-only variant always reloads this screen's own groupId from the network, whatever
        // id arrived, and on success fetches its notice; network errors and failures are ignored.
        @Override
        public void onGroupInfoUpdate(String groupId) {
            if (TextUtils.isEmpty(groupId) && GroupChatMemberRecycleProxy.this.groupId.equals(groupId)) {
                return;
            }
            // The reloaded body is not handed to the adapter here; it reaches the adapter only
            // when fetchGroupNotice succeeds and calls setGroupChatInfo.
            GroupInfoHelper.getInstance().loadGroupInfoFromNet(GroupChatMemberRecycleProxy.this.groupId, new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfoBody) {
                    if (groupInfoBody != null) {
                        fetchGroupNotice(groupInfoBody);
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        }
    };

    /**
     * Requests the current notice for this screen's groupId and, on success, copies it into the
     * given body, refreshes the adapter with that body and saves it to Realm. Because the body is
     * mutated in place, callers see the new notice on the same object.
     */
    private void fetchGroupNotice(final GroupInfoBody groupInfoBody) {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getGroupNoticeByGroupId(addOrQuitGroup)
                .enqueue(new CallbackV2<IMBaseRep<GroupNoticeBean>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<GroupNoticeBean>> response, Retrofit retrofit) {
                        IMBaseRep<GroupNoticeBean> groupNoticeBeanIMBaseRep = response.body();
                        if (groupNoticeBeanIMBaseRep != null) {
                            // Only a response with code 0 and a data payload changes anything;
                            // other codes, errors and failures leave the old notice showing.
                            if (groupNoticeBeanIMBaseRep.getCode() == 0) {
                                if (groupNoticeBeanIMBaseRep.data != null) {
                                    GroupNoticeBean noticeBean = groupNoticeBeanIMBaseRep.data;
                                    GroupInfoBody.GroupNotice notice = new GroupInfoBody.GroupNotice();
                                    notice.noticeContent = noticeBean.getNoticeContent();
                                    notice.updaterAvatar = noticeBean.getAvatar();
                                    notice.updaterName = noticeBean.getNickname();
                                    // The numeric update time is stored as a string because
                                    // GroupNotice.updateTime is later passed as a string extra to
                                    // the notice screen.
                                    notice.updateTime = String.valueOf(noticeBean.getUpdateTime());
                                    groupInfoBody.groupNotice = notice;
                                    adapter.setGroupChatInfo(groupInfoBody);
                                    IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                    }
                });
    }

    /**
     * Order matters: the adapter must exist before the listener is registered, because a group
     * info push calls adapter methods right away.
     */
    public GroupChatMemberRecycleProxy(RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        realm = CommonRealmProvider.getRealm();
        // Safe to dereference the weak reference here, since the constructor parameter still holds
        // the view strongly while initRecyclerView runs.
        initRecyclerView();
        GroupChatHelper.getInstance().addGroupInfoListener(groupInfoListener);
    }

    /**
     * Removes the listener added in the constructor; without this call the singleton helper keeps
     * a reference to this object and its adapter.
     */
    public void unregisterGroupListener() {
        GroupChatHelper.getInstance().removeGroupInfoListener(groupInfoListener);
    }

    /**
     * Goes through the adapter's setData, which ignores null, also resolves the current user's
     * group nickname, and renders only if group info has arrived.
     */
    public void setMembers(List<GroupMemberRealm> members) {
        adapter.setData(members);
    }

    public void setMemberTask(GMemberTask memberTask) {
        this.memberTask = memberTask;
    }

    /**
     * Stores the info in the adapter, which also takes the owner id and chat type from it and
     * re-renders; call this for the grid to appear at all.
     */
    public void setGroupChatInfo(GroupInfoBody groupInfoBody) {
        adapter.setGroupChatInfo(groupInfoBody);
    }

    /**
     * Sets the id used by every request and screen launch, and caches the owner's store id from
     * Realm; if no owner row is cached, storeId keeps its previous value.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        GroupMemberRealm mine = IMRealmHelper.getInstance().getGroupOwnerInfo(groupId);
        if (mine != null) {
            storeId = mine.getStoreId();
        }
    }

    /**
     * Five spans per row, so the member cells plus the add and remove buttons wrap in rows of five
     * while the footer takes a full row.
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerViewRef.get().getContext(), 5);
        recyclerViewRef.get().setLayoutManager(gridLayoutManager);
        // The decoration pads every member cell by 4dp on each side, which gives an 8dp gap
        // between neighbouring cells.
        recyclerViewRef.get().addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(recyclerViewRef.get().getContext(), 4)));
        adapter = new RecyclerAdapter(recyclerViewRef.get().getContext());
        recyclerViewRef.get().setAdapter(adapter);
    }

    /**
     * Re-renders only once group info with a member list is present; see the adapter's
     * notifyDateChanged.
     */
    public void notifyMembersChanged() {
        if (adapter != null) {
            adapter.notifyDateChanged();
        }
    }

    /**
     * Re-renders unconditionally, rebuilding shownMembers from members even before group info
     * arrives.
     */
    public void notifyViewChanged() {
        if (adapter != null) {
            adapter.notifyView();
        }
    }

    /**
     * Unlike setMembers it neither skips a null list nor refreshes the cached group nickname.
     */
    public void updateMembers(List<GroupMemberRealm> members) {
        adapter.updateData(members);
    }

    /**
     * Holds the footer's rows and toggles; the adapter fills each field by id in
     * onCreateViewHolder instead of in this constructor.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlChatSearchHistory;
        RelativeLayout rlChatGoods;
        RelativeLayout rlRelatedCircle;
        RelativeLayout rlSettingCurrentBackground;
        RelativeLayout rlGroupManagement;
        RelativeLayout groupQRCodeRl;
        RelativeLayout rlGroupNotice;
        RelativeLayout rlGroupName;
        TextView tvGroupUnset;
        TextView tvGroupNoticeDetail;
        TextView tvGroupName;
        ImageView ivGroupNotice;
        ToggleButton msgToggleBtn;
        ToggleButton enlargeFontToggleBtn;
        ToggleButton contactSetToggleBtn;
        RelativeLayout rlGroupNickName;
        View ivGroupNickName;
        TextView tvGroupNickName;
        RelativeLayout rlClearHistory;
        RelativeLayout rlReport;
        Button btnQuit;
        TextView tvMoreMembers;

        public FooterViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holds one member cell; shadowView is made visible only on the group owner's cell and hidden
     * on action buttons.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View content;
        SimpleDraweeView ivAvatar;
        TextView tvName;
        TextView shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pads member cells evenly and keeps the full-width footer flush with the left and right
     * edges.
     */
    private static class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The footer is recognised by the root view id of its layout, not by adapter position.
            if (view.getId() == R.id.ll_footerview) {
                // 底部view不设置左右边距
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Member cells get the same space on all four sides, so two adjacent cells are
                // separated by twice the value.
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;

            }
        }
    }


    /**
     * Lays out items as shownMembers in order, then the action buttons, then one footer at the
     * last position. With 12 members the owner sees 8 members, add at 8, remove at 9 and footer at
     * 10; a non-owner sees 9 members, add at 9 and footer at 10. Both fill exactly two grid rows
     * of five.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_SIMPLE = 0;
        private static final int VIEW_TYPE_FOOTER = 1;
        private Context mContext;
        /**
         * The current user's member row, found by scanning the list in setData or updateData; null
         * until the user appears in a list.
         */
        private GroupMemberRealm mine;
        /**
         * Owner id taken from group info; comparing it with the current user decides the owner
         * layout, the extra remove button and several footer permissions.
         */
        private long ownerId = 0;
        /**
         * The members actually bound to cells; it is rebuilt in notifyView, and its size drives
         * getItemCount.
         */
        private List<GroupMemberRealm> shownMembers = new ArrayList<>();
        private int enlargeFont = 0;
        private String groupNickName = "";
        /**
         * True when the list has more than 8 members, which caps shownMembers at 8 for the owner
         * or 9 for anyone else.
         */
        private boolean isHasMore;

        RecyclerAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * The latest group info; null until setGroupChatInfo runs, and most footer click handlers
         * show a network toast when it is still null.
         */
        private GroupInfoBody groupInfoBody;

        /**
         * Finds the current user's row but does not refresh groupNickName, so the footer falls
         * back to the nickname from the last setData when mine becomes invalid.
         */
        public void updateData(List<GroupMemberRealm> list) {
            members = list;
            // More than 8 members means the grid is truncated; with exactly 8 every member is
            // shown.
            isHasMore = members.size() > 8;
            for (GroupMemberRealm member : list) {
                if (CommonConfig.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * A null list is ignored, so the previous members and shownMembers stay in place.
         */
        public void setData(List<GroupMemberRealm> list) {
            if (list == null) return;
            members = list;
            isHasMore = members.size() > 8;
            for (GroupMemberRealm member : list) {
                if (CommonConfig.isCurrentUser(member.getUserId())) {
                    mine = member;
                    groupNickName = mine.getGroupNickname();
                    // With no group-specific nickname set, the user's profile nickname from Realm
                    // is used instead; if neither exists groupNickName keeps its earlier value.
                    if (TextUtils.isEmpty(groupNickName)) {
                        UserRealm myUserRealm = realm.where(UserRealm.class)
                                .equalTo("userId", mine.getUserId()).findFirst();
                        if (myUserRealm != null) {
                            groupNickName = myUserRealm.getNickname();
                        }
                    }
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * Gate used by every data setter: nothing is rendered until group info with a member list
         * exists, so calling setData first is safe and the grid appears once setGroupChatInfo
         * arrives.
         */
        private void notifyDateChanged() {
            if (groupInfoBody == null || groupInfoBody.groupMembers == null) {
                return;
            }
            notifyView();
        }

        /**
         * Copies the first max members when the list is long, or shares the members list itself
         * when it is short; it always ends with a full dataset change notification.
         */
        private void notifyView() {
            if (isHasMore) {
                // The owner gets one fewer member cell than other users so that the extra remove
                // button still lands the grid on ten cells.
                int max = CommonConfig.isCurrentUser(adapter.ownerId + "") ? 8 : 9;
                shownMembers.clear();
                for (int i = 0; i < max; i++) {
                    shownMembers.add(members.get(i));
                }
            } else {
                // Short lists are aliased rather than copied, so shownMembers and members are then
                // the same list object.
                shownMembers = members;
            }
            this.notifyDataSetChanged();
        }

        /**
         * Only the last position is the footer; the add and remove buttons use the ordinary member
         * cell type and are told apart by position in onBindViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_SIMPLE;
        }

        /**
         * Installs a span lookup so the footer spans all columns while every other cell takes one;
         * it only applies when the layout manager is a grid.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The lookup reads getItemCount at layout time, so it follows the footer
                        // as the item count changes.
                        return position == getItemCount() - 1 ? gridLayoutManager.getSpanCount() : 1;
                    }

                });
            }
        }

        /**
         * Builds either a member cell or the footer and looks up all child views once, so binding
         * only sets content and listeners.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_SIMPLE) {
                View v = View.inflate(mContext, R.layout.item_group_chat_member, null);
                ViewHolder holder = new ViewHolder(v);
                holder.ivAvatar = (SimpleDraweeView) v.findViewById(R.id.iv_avatar);
                holder.shadowView = (TextView) v.findViewById(R.id.im_chat_member_shadow);
                holder.tvName = (TextView) v.findViewById(R.id.tv_name);
                holder.content = v;
                return holder;
            } else {
                View v = View.inflate(mContext, R.layout.layout_group_chat_footerview, null);
                FooterViewHolder holder = new FooterViewHolder(v);
                holder.rlChatGoods = (RelativeLayout) v.findViewById(R.id.rl_chat_goods);
                holder.rlChatSearchHistory = (RelativeLayout) v.findViewById(R.id.rl_chat_search_history);
                holder.rlRelatedCircle = (RelativeLayout) v.findViewById(R.id.rl_related_circle);
                holder.rlSettingCurrentBackground = (RelativeLayout) v.findViewById(R.id.rl_setting_current_background);
                holder.rlGroupManagement = (RelativeLayout) v.findViewById(R.id.rl_group_management);
                holder.rlGroupNotice = (RelativeLayout) v.findViewById(R.id.rl_group_notice);
                holder.rlGroupName = (RelativeLayout) v.findViewById(R.id.rl_group_name);
                holder.tvGroupUnset = (TextView) v.findViewById(R.id.tv_group_unset);
                holder.tvGroupNoticeDetail = (TextView) v.findViewById(R.id.tv_group_notice_detail);
                holder.groupQRCodeRl = (RelativeLayout) v.findViewById(R.id.groupQRCodeRl);
                holder.tvGroupName = (TextView) v.findViewById(R.id.tv_group_name);
                holder.ivGroupNotice = (ImageView) v.findViewById(R.id.iv_group_notice);
                holder.msgToggleBtn = (ToggleButton) v.findViewById(R.id.btn_toggle_msg_set);
                holder.enlargeFontToggleBtn = (ToggleButton) v.findViewById(R.id.enlargeFontToggleBtn);
                holder.contactSetToggleBtn = (ToggleButton) v.findViewById(R.id.contactSetToggleBtn);
                holder.rlGroupNickName = (RelativeLayout) v.findViewById(R.id.rl_group_nickname);
                holder.ivGroupNickName = v.findViewById(R.id.iv_group_nickname);
                holder.tvGroupNickName = (TextView) v.findViewById(R.id.tv_group_nickname);
                holder.rlClearHistory = (RelativeLayout) v.findViewById(R.id.rl_clear_history);
                holder.rlReport = (RelativeLayout) v.findViewById(R.id.rl_report);
                holder.btnQuit = (Button) v.findViewById(R.id.btn_exit_group);
                // The quit button text takes the theme's centre colour when a theme is present;
                // otherwise the layout colour stays.
                GradientColors theme = ThemeManager.getInstance().getTheme();
                if (theme != null) {
                    holder.btnQuit.setTextColor(theme.getCenterColor());
                }
                holder.tvMoreMembers = (TextView) v.findViewById(R.id.show_more_members);
                return holder;
            }
        }

        /**
         * The footer branch rebinds every row and replaces every click listener on each bind, so
         * listeners always see the current groupInfoBody, chatType and ownerId. The member branch
         * picks an action button or a member by position relative to getItemCount.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == getItemCount() - 1) {
                // An empty or missing name falls back to a fixed placeholder, which the QR-code
                // label code later compares against.
                String groupName = "";
                if (groupInfoBody != null) {
                    groupName = groupInfoBody.groupName;
                }
                if (TextUtils.isEmpty(groupName)) {
                    groupName = "未命名";
                }
                final FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.tvGroupName.setText(groupName);

                // The shield flag is read from the SDK's conversation on every bind, so the toggle
                // reflects changes made elsewhere; with no conversation the last local value is
                // kept.
                Conversation oConversation = IMSDKManager.getInstance().getConversation(groupId, chatType);

                if (oConversation != null) {
                    isRemind = oConversation.getIsShield();
                }
                // Values other than 0 and 1 leave the toggle as it is.
                if (isRemind == 1) {
                    viewHolder.msgToggleBtn.setToggleOn();
                } else if (isRemind == 0) {
                    viewHolder.msgToggleBtn.setToggleOff();
                }
                viewHolder.msgToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleMsgSet((ToggleButton) view);
                    }
                });
                // The font setting is a global preference, not per group; enlargeFont mirrors it
                // so toggleEnlargeFontSet knows which way to flip.
                Boolean enlargeFontSetFlag = AppConfig3.getPreference("EnlargeFontSet", false);
                if (enlargeFontSetFlag) {
                    enlargeFont = 1;
                    viewHolder.enlargeFontToggleBtn.setToggleOn();
                } else {
                    enlargeFont = 0;
                    viewHolder.enlargeFontToggleBtn.setToggleOff();
                }
                viewHolder.enlargeFontToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleEnlargeFontSet((ToggleButton) view);
                    }
                });
                //绑定商品
                viewHolder.rlChatGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                        intent.putExtra("im_business_group_modify_type", 10006);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("chatType", chatType);
                        ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, 10000);
                    }
                });
                //聊天记录搜索
                viewHolder.rlChatSearchHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a conversation the search opens as a common group; otherwise it
                        // uses the conversation's own group chat type rather than this screen's
                        // chatType.
                        int mchatType = (oConversation == null ? Constant.GroupChatType.COMMON_GROUP.getGroupChatType() : oConversation.getGroupChatType());
                        SearchConversationMainActivity.start(viewHolder.rlChatSearchHistory.getContext(), groupId, mchatType);
                    }
                });
                //关联圈子
                if (groupInfoBody == null || chatType != 1) {
                    // The related-circle row appears only when group info is loaded and chatType
                    // equals 1.
                    viewHolder.rlRelatedCircle.setVisibility(View.GONE);
                } else {
                    viewHolder.rlRelatedCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TopicBridgeParam param = new TopicBridgeParam();
                            param.groupId = groupId;
                            TopicJump.openGroupHome(mContext, param);
                        }
                    });
                    viewHolder.rlRelatedCircle.setVisibility(View.VISIBLE);
                }

                // nickName also seeds the fallback value for the group-nickname editor further
                // down.
                String nickName = "";
                if (mine != null && mine.isValid()) {
                    UserRealm myUserRealm = realm.where(UserRealm.class)
                            .equalTo("userId", mine.getUserId()).findFirst();
                    if (myUserRealm != null) {
                        nickName = myUserRealm.getNickname();
                    }
                    // A group-specific nickname wins over the profile nickname; when mine is
                    // missing or invalid the nickname cached by setData is shown, and if that is
                    // empty the text stays unchanged.
                    if (TextUtils.isEmpty(mine.getGroupNickname())) {
                        viewHolder.tvGroupNickName.setText(nickName);
                    } else {
                        viewHolder.tvGroupNickName.setText(mine.getGroupNickname());
                    }
                } else if (!TextUtils.isEmpty(groupNickName)) {
                    viewHolder.tvGroupNickName.setText(groupNickName);
                }

                //清空聊天记录
                viewHolder.rlClearHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                        builder.setContent("确定清空聊天记录")
                                .setNegativeName("取消")
                                .setPositiveName("确定")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        // The second argument is 1 for chatType 1 and 0 for every
                                        // other type.
                                        ChatUnreadHelper.getInstance().removeConversation(groupId, chatType == 1 ? 1 : 0);
                                        // Sets a preference flag after clearing, so other code
                                        // that reads action_clear_history can learn that the
                                        // history was emptied.
                                        AppConfig3.putPreference("action_clear_history", true);
                                        ToastUtils.showToast(mContext, "清空消息成功");
                                    }
                                }).build().show();
                    }
                });
                //举报
                final String finalGroupName = groupName;
                // The group name is copied into a final local because groupName is reassigned
                // above, and anonymous listeners can capture only effectively final variables.
                viewHolder.rlReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is URL-encoded because it is user text placed into a query
                        // string.
                        String url = AppConfig.URL_WAP_SERVER + "/report_page.html?reportType=3&reportedId=" + groupId + "&workName=" + Uri.encode(finalGroupName);
                        SchemeRouter.open(mContext, url);
                    }
                });
                //群公告
                if (groupInfoBody == null || groupInfoBody.groupNotice == null
                        || TextUtils.isEmpty(groupInfoBody.groupNotice.noticeContent)) {
                    // The placeholder shows when there is no info, no notice, or an empty notice;
                    // otherwise the notice icon and text show instead.
                    viewHolder.tvGroupUnset.setVisibility(View.VISIBLE);
                    viewHolder.ivGroupNotice.setVisibility(View.GONE);
                    viewHolder.tvGroupNoticeDetail.setVisibility(View.GONE);
                } else {
                    viewHolder.tvGroupUnset.setVisibility(View.GONE);
                    viewHolder.ivGroupNotice.setVisibility(View.VISIBLE);
                    viewHolder.tvGroupNoticeDetail.setVisibility(View.VISIBLE);
                    viewHolder.tvGroupNoticeDetail.setText(groupInfoBody.groupNotice.noticeContent);
                }
                //群权限
                if (CommonConfig.isCurrentUser(String.valueOf(ownerId)) && chatType != 3) {
                    // Only the owner, and only when chatType is not 3, gets the management row;
                    // the handler reads groupInfoBody.isValidate when clicked.
                    viewHolder.rlGroupManagement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("im_business_group_modify_type", 10002);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("im_business_group_is_validate", groupInfoBody.isValidate);
                            ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, 20001);

                        }
                    });
                    viewHolder.rlGroupManagement.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rlGroupManagement.setVisibility(View.GONE);
                }

                //设置当前聊天背景
                viewHolder.rlSettingCurrentBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                        intent.putExtra("im_business_group_modify_type", 10004);
                        intent.putExtra("groupId", groupId);
                        ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, 10000);
                    }
                });
                //群公告
                viewHolder.rlGroupNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The owner always reaches the notice editor, even with no notice yet, and
                        // passes the notice details when a notice exists.
                        if (CommonConfig.isCurrentUser(String.valueOf(ownerId))) {
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("im_business_group_modify_type", 10001);
                            intent.putExtra("im_business_group_is_group_owner", true);
                            intent.putExtra("groupId", groupId);
                            if (groupInfoBody != null && groupInfoBody.groupNotice != null) {
                                intent.putExtra("im_business_group_modify_notice", groupInfoBody.groupNotice.noticeContent);
                                intent.putExtra("im_business_group_editor_time", groupInfoBody.groupNotice.updateTime);
                                intent.putExtra("im_business_group_group_editor_name", groupInfoBody.groupNotice.updaterName);
                                intent.putExtra("im_business_group_editor_pic", groupInfoBody.groupNotice.updaterAvatar);
                                // A missing updater id is sent as 0; a non-numeric one makes
                                // Long.parseLong throw.
                                intent.putExtra("userId", !TextUtils.isEmpty(groupInfoBody.groupNotice.updaterId) ? Long.parseLong(groupInfoBody.groupNotice.updaterId) : 0L);
                            }
                            mContext.startActivity(intent);
                        } else {
                            // Non-owners can open the notice only when it has content; otherwise a
                            // dialog says only the owner can set it.
                            if (groupInfoBody != null && groupInfoBody.groupNotice != null
                                    && !TextUtils.isEmpty(groupInfoBody.groupNotice.noticeContent)) {
                                Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                intent.putExtra("im_business_group_modify_type", 10001);
                                intent.putExtra("im_business_group_modify_notice", groupInfoBody.groupNotice.noticeContent);
                                intent.putExtra("im_business_group_is_group_owner", false);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("im_business_group_editor_time", groupInfoBody.groupNotice.updateTime);
                                if (groupInfoBody.groupNotice != null) {
                                    intent.putExtra("im_business_group_group_editor_name", groupInfoBody.groupNotice.updaterName);
                                    intent.putExtra("im_business_group_editor_pic", groupInfoBody.groupNotice.updaterAvatar);
                                    intent.putExtra("userId", !TextUtils.isEmpty(groupInfoBody.groupNotice.updaterId) ? Long.parseLong(groupInfoBody.groupNotice.updaterId) : 0L);
                                }
                                mContext.startActivity(intent);
                            } else {
                                GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                                builder.setContent("仅群主可以设置群公告")
                                        .setPositiveName("我知道了")
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).build().show();
                            }
                        }
                    }
                });
                //退群
                viewHolder.btnQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-owners always see the plain quit warning; an owner sees the
                        // transfer-ownership warning only while ConfigProxy is enabled.
                        String content = "退出后将不再接收此群聊消息";
                        if (CommonConfig.isCurrentUser(String.valueOf(ownerId)) && ConfigProxy.getInstance().isEnabled()) {
                            content = "请先将群主管理权转让给其他员工";
                        }
                        GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                        builder.setContent(content)
                                .setPositiveName("确定")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        // With ConfigProxy enabled, confirming as owner opens the
                                        // group management editor instead of quitting; everyone
                                        // else sends the quit request. With it disabled, the owner
                                        // quits like any other member.
                                        if (ConfigProxy.getInstance().isEnabled()) {
                                            if (CommonConfig.isCurrentUser(String.valueOf(ownerId))) {
                                                Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                                intent.putExtra("im_business_group_modify_type", 10002);
                                                intent.putExtra("groupId", groupId);
                                                intent.putExtra("im_business_group_is_validate", groupInfoBody.isValidate);
                                                mContext.startActivity(intent);
                                            } else {
                                                // The quit request is the same as in the disabled
                                                // branch below; both clean up identically on
                                                // success.
                                                AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
                                                addOrQuitGroup.groupId = groupId;
                                                MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                                                        .quitGroup(addOrQuitGroup).enqueue(new CallbackV2<NoDataResponse>() {
                                                    @Override
                                                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                                                        // Local cleanup runs only when the server returns
                                                        // code 0 and the host is ChatGroupDetailActivity: it
                                                        // dismisses the loading dialog, clears messages,
                                                        // drops the cached group info, flags the chat screen
                                                        // for refresh and closes this screen.
                                                        if (mContext instanceof ChatGroupDetailActivity && response != null && response.body() != null
                                                                && response.body().getCode() == 0) {
                                                            ((ChatGroupDetailActivity) mContext).dismissLoadingDialog();
                                                            ChatUnreadHelper.getInstance().clearConversationMessages(groupId, chatType);
                                                            IMRealmHelper.getInstance().removeGroupInfoRealm(groupId);
                                                            AppConfig3.putPreference("refresh_chat_activity", true);
                                                            ((ChatGroupDetailActivity) mContext).finish();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onError(int code, String msg, Retrofit retrofit) {
                                                        // Server error messages are shown to the user as
                                                        // they arrive.
                                                        ToastUtils.showToast(mContext, msg);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<NoDataResponse> call, Throwable t) {
                                                        super.onFailure(call, t);
                                                        // Transport failures show the generic
                                                        // network-unavailable message.
                                                        ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                                    }
                                                });
                                            }
                                        } else {
                                            // Same quit request and cleanup as the enabled
                                            // non-owner path.
                                            AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
                                            addOrQuitGroup.groupId = groupId;
                                            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                                                    .quitGroup(addOrQuitGroup).enqueue(new CallbackV2<NoDataResponse>() {
                                                @Override
                                                protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                                                    if (mContext instanceof ChatGroupDetailActivity && response != null && response.body() != null
                                                            && response.body().getCode() == 0) {
                                                        ((ChatGroupDetailActivity) mContext).dismissLoadingDialog();
                                                        ChatUnreadHelper.getInstance().clearConversationMessages(groupId, chatType);
                                                        IMRealmHelper.getInstance().removeGroupInfoRealm(groupId);
                                                        AppConfig3.putPreference("refresh_chat_activity", true);
                                                        ((ChatGroupDetailActivity) mContext).finish();
                                                    }
                                                }

                                                @Override
                                                protected void onError(int code, String msg, Retrofit retrofit) {
                                                    ToastUtils.showToast(mContext, msg);
                                                }

                                                @Override
                                                public void onFailure(Call<NoDataResponse> call, Throwable t) {
                                                    super.onFailure(call, t);
                                                    ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                                }
                                            });
                                        }
                                    }
                                })
                                .setNegativeName("取消")
                                .build().show();
                    }
                });
                //群名称
                viewHolder.rlGroupName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Renaming needs group info for the owner check and the threshold, so
                        // without it only a network toast appears.
                        if (groupInfoBody == null) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                            return;
                        }
                        // The owner is matched by either user id or user code against the owner
                        // id, and may always rename.
                        if (CommonConfig.isEitherMatch(CommonConfig.getUserId(), CommonConfig.getUserCode(), String.valueOf(groupInfoBody.ownerId))) {
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            if (groupInfoBody != null) {
                                intent.putExtra("im_business_group_name", groupInfoBody.groupName);
                            }
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("im_business_group_modify_type", 10003);
                            mContext.startActivity(intent);
                        } else {
                            // In chat types other than video guide and shop, non-owners may rename
                            // while the group is small. Example: with a threshold of 100, a group
                            // of 120 shows the dialog and a group of 50 opens the editor.
                            if (chatType != Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()
                                    && chatType != Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()) {
                                // At or above the threshold the rename is refused; the count equal
                                // to the threshold is already refused.
                                if (groupInfoBody.memberQuantity >= groupInfoBody.updateGroupNameByMemberCount) {
                                    GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                                    builder.setContent("当前群聊人数较多，仅群主可以修改群名")
                                            .setPositiveName("我知道了")
                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }).build().show();
                                    return;
                                } else {
                                    Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                    if (groupInfoBody != null) {
                                        intent.putExtra("im_business_group_name", groupInfoBody.groupName);
                                    }
                                    intent.putExtra("groupId", groupId);
                                    intent.putExtra("im_business_group_modify_type", 10003);
                                    mContext.startActivity(intent);
                                    return;
                                }
                            }
                            // Reached only by non-owners in video-guide or shop groups, who can
                            // never rename.
                            GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                            builder.setContent("仅群主可以修改群名")
                                    .setPositiveName("我知道了")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).build().show();
                        }
                    }
                });
                // Builds the label passed to the QR-code screen from at most the first four
                // members of the group info, each followed by a separator. Example: A, B, C, D
                // gives "A、B、C、D、", trimmed to "A、B、C、D" when the group is unnamed.
                String nickNameStr = "";
                if (groupInfoBody != null && groupInfoBody.groupMembers != null) {
                    List<GroupMember> list = groupInfoBody.groupMembers;
                    // The loop stops at index 3, so a group of any size contributes at most four
                    // names; members with no name add nothing.
                    for (int i = 0; i < list.size() && i <= 3; i++) {
                        if (chatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                            if (list.get(i).getUserExtra() != null
                                    && !TextUtils.isEmpty(list.get(i).getUserExtra().workType)) {
                                nickNameStr = nickNameStr + (TextUtils.isEmpty(list.get(i).getUserExtra().staffNick) ? "" : list.get(i).getUserExtra().staffNick + "、");
                                continue;
                            }
                        }
                        // Video-guide members with a work type use their staff nickname and skip
                        // this line; everyone else uses their nickname.
                        nickNameStr = nickNameStr + (TextUtils.isEmpty(list.get(i).getNickname()) ? "" : list.get(i).getNickname() + "、");


                    }
                    // A named group discards the built list and uses its own name; an unnamed one
                    // keeps the list minus the trailing separator. An empty list keeps the label
                    // empty.
                    if (!TextUtils.isEmpty(nickNameStr)) {
                        if ("未命名".equals(groupName)) {
                            nickNameStr = nickNameStr.substring(0, nickNameStr.lastIndexOf("、"));
                        } else {
                            nickNameStr = groupName;
                        }
                    }
                }
                //群二维码
                final String finalNickName = nickNameStr;
                // The QR code opens for the user whose code matches the owner id, or for anyone
                // when isValidate is not 2; otherwise a dialog explains that only invitations
                // remain.
                viewHolder.groupQRCodeRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupInfoBody == null) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                            return;
                        }
                        if (CommonConfig.getUserCode().equals(String.valueOf(groupInfoBody.ownerId)) || groupInfoBody.isValidate != 2) {
                            Intent intent = new Intent(mContext, GroupQRCodeActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("nickName", finalNickName);
                            if (groupInfoBody != null) {
                                intent.putExtra("groupUrl", groupInfoBody.groupIcon);
                            }
                            mContext.startActivity(intent);
                        } else {
                            GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
                            builder.setContent("群主已开启进群验证，只可通过邀请进群，扫描二维码功能已停用")
                                    .setPositiveName("我知道了")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).build().show();
                        }
                    }
                });
                // The chat background row is hidden in every case, even though its click listener
                // is set above.
                viewHolder.rlSettingCurrentBackground.setVisibility(View.GONE);
                // Video-guide and shop groups hide the goods row and the nickname arrow and drop
                // the nickname click listener, since the holder may be reused.
                if (chatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()
                        || chatType == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()) {
                    viewHolder.rlChatGoods.setVisibility(View.GONE);
                    viewHolder.ivGroupNickName.setVisibility(View.GONE);
                    viewHolder.rlGroupNickName.setOnClickListener(null);
                } else {
                    // The editor prefers the nickname currently on screen and falls back to the
                    // profile nickname captured at bind time.
                    final String oldName = nickName;
                    viewHolder.rlGroupNickName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (groupInfoBody == null) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                return;
                            }
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("groupId", groupId);
                            if (viewHolder != null && !TextUtils.isEmpty(viewHolder.tvGroupNickName.getText().toString())) {
                                intent.putExtra("im_business_group_nickName", viewHolder.tvGroupNickName.getText().toString());
                            } else {
                                intent.putExtra("im_business_group_nickName", oldName);
                            }
                            intent.putExtra("im_business_group_modify_type", 10005);
                            mContext.startActivity(intent);
                        }
                    });
                }
                // The more-members text is hidden on every bind.
                viewHolder.tvMoreMembers.setVisibility(View.GONE);
                // The click listener is attached only when members were truncated.
                if (isHasMore) {
                    viewHolder.tvMoreMembers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (groupInfoBody == null) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                return;
                            }
                            // The last argument tells the member list whether the current user id
                            // equals the owner id.
                            GroupMemberActivity.jump(mContext, groupId, ownerId, CommonConfig.getUserId().equals(ownerId + ""));
                        }
                    });
                }
            } else {
                // Member-cell binding: the name label is made visible first, since action buttons
                // and members share this view type.
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvName.setVisibility(View.VISIBLE);
                // For the owner, the two cells before the footer are add and remove; every earlier
                // position indexes shownMembers directly.
                if (CommonConfig.isCurrentUser(String.valueOf(ownerId))) {
                    // Second to last is the remove button; its content listener replaces whatever
                    // listener a recycled member cell had.
                    if (position == getItemCount() - 2) {
                        viewHolder.shadowView.setVisibility(View.GONE);
                        viewHolder.tvName.setText(R.string.im_group_member_remove);
                        ImageLoader2.loadResourceImage(mContext, viewHolder.ivAvatar, R.drawable.im_delete_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GroupMemberDelActivity.start(mContext, groupId);
                            }
                        });
                    } else if (position == getItemCount() - 3) {
                        // Third to last is the add button for the owner, placed just before
                        // remove.
                        viewHolder.shadowView.setVisibility(View.GONE);
                        viewHolder.tvName.setText(R.string.im_group_member_add);
                        ImageLoader2.loadResourceImage(mContext, viewHolder.ivAvatar, R.drawable.im_add_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With ConfigProxy enabled, members are added from friends, with 6
                                // passed for shop groups and 3 otherwise; otherwise the member
                                // picker opens in add mode with a limit of 40.
                                if (ConfigProxy.getInstance().isEnabled()) {
                                    FriendLauncher.openAddGroupFromFriendsByType(mContext, storeId, groupId, chatType, 1001,
                                            chatType == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType() ? 6 : 3);
                                } else {
                                    GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add.getMode(), groupId, 40);
                                }
                            }
                        });
                    } else {
                        // Positions before the action buttons are always smaller than
                        // shownMembers.size(), because getItemCount adds the buttons and footer on
                        // top of it.
                        GroupMemberRealm member = shownMembers.get(position);
                        reSetMenberInfo(viewHolder, member);
                    }
                } else {
                    // Non-owners have only an add button, second to last, and no remove button.
                    if (position == getItemCount() - 2) {
                        viewHolder.shadowView.setVisibility(View.GONE);
                        viewHolder.tvName.setText(R.string.im_group_member_add);
                        ImageLoader2.loadResourceImage(mContext, viewHolder.ivAvatar, R.drawable.im_add_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Non-owners need group info to choose the add mode, so without it
                                // only a network toast appears.
                                if (groupInfoBody == null) {
                                    ToastUtils.showToast(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                    return;
                                }
                                if (ConfigProxy.getInstance().isEnabled()) {
                                    FriendLauncher.openAddGroupFromFriendsByType(mContext, storeId, groupId, chatType, 1001,
                                            chatType == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType() ? 6 : 3);
                                } else {
                                    // isValidate equal to 1 opens the plain add mode; any other
                                    // value opens the add-with-validation mode, both capped at
                                    // memberLimit.
                                    if (groupInfoBody != null && groupInfoBody.isValidate == 1) {
                                        GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add.getMode(),
                                                groupId, memberLimit);
                                    } else {
                                        GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add_validate.getMode(),
                                                groupId, memberLimit);
                                    }
                                }
                            }
                        });
                    } else {
                        // Same indexing rule as the owner branch, with one fewer action cell.
                        GroupMemberRealm member = shownMembers.get(position);
                        reSetMenberInfo(viewHolder, member);
                    }
                }
            }
        }

        /**
         * Fills one member cell from Realm or from staff fields and marks the owner with the
         * shadow label. Guide members use staff avatar and nickname; others use the cached user's
         * picture and a remark, group nickname or profile nickname, in that order.
         */
        private void reSetMenberInfo(ViewHolder viewHolder, final GroupMemberRealm member) {
            // A member counts as staff when it has a work type or a user type of 1.
            final boolean isGuide = !TextUtils.isEmpty(member.getWorkType()) || member.getUserType() == 1;
            if (isGuide) {
                ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, member.getStaffHead(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                viewHolder.tvName.setText(member.getStaffNick());
            } else {
                UserRealm userRealm = realm.where(UserRealm.class)
                        .equalTo("userId", member.getUserId()).findFirst();
                if (userRealm != null) {
                    ImageUrlBuilder.loadImage(mContext, viewHolder.ivAvatar, userRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                    // Long.valueOf requires the member's user id to be numeric, or it throws
                    // NumberFormatException.
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvName.setText(TextUtils.isEmpty(member.getGroupNickname()) ? userRealm.getNickname() : member.getGroupNickname());
                    } else {
                        viewHolder.tvName.setText(remark);
                    }
                }
            }
            // Staff members are matched to the owner by IM user id, and any member by user id,
            // since the owner id may appear in either field.
            if ((isGuide && member.getImUserId().equals(ownerId + "")) || member.getUserId().equals(ownerId + "")) {
                viewHolder.shadowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shadowView.setVisibility(View.GONE);
            }
            // The click passes the staff flag so the user center can open the right profile kind.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatNavigator.openUserCenter(mContext, isGuide, member.getUserId());
                }
            });
        }

        // 1 为屏蔽群消息，0 为不屏蔽
        private int isRemind = 0;

        /**
         * Flips the shield state between 1 and 0, updates the toggle and sends the new state to
         * the SDK; any other value is left alone.
         */
        private void toggleMsgSet(ToggleButton toggleButton) {

            if (isRemind == 1) {

                isRemind = 0;
                toggleButton.setToggleOff();
                IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
            } else if (isRemind == 0) {
                isRemind = 1;
                toggleButton.setToggleOn();

                IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
            }
        }


        /**
         * Example: an owner with 8 shown members gets 11 items (8 members, add, remove, footer);
         * anyone else with 9 gets 11 (9 members, add, footer).
         */
        @Override
        public int getItemCount() {
            // 群主多出添加、删除两个按钮，另加底部view
            if (CommonConfig.isCurrentUser(String.valueOf(ownerId))) {
                return shownMembers.size() + 3;
            }
            return shownMembers.size() + 2;
        }

        /**
         * Flips the global enlarge-font preference and the toggle together; the next footer bind
         * reads the preference back.
         */
        private void toggleEnlargeFontSet(ToggleButton toggleButton) {
            if (enlargeFont == 1) {
                enlargeFont = 0;
                toggleButton.setToggleOff();
                AppConfig3.putPreference("EnlargeFontSet", false);
            } else if (enlargeFont == 0) {
                enlargeFont = 1;
                toggleButton.setToggleOn();
                AppConfig3.putPreference("EnlargeFontSet", true);
            }
        }

        /**
         * Replaces the group info, takes the owner id and the outer chatType from it and
         * re-renders, since both decide the layout and the item count.
         */
        public void setGroupChatInfo(GroupInfoBody groupInfoBody) {
            this.groupInfoBody = groupInfoBody;
            // The owner id changes getItemCount, so it must be set before notifyDateChanged runs.
            this.ownerId = groupInfoBody.ownerId;
            if (groupInfoBody != null) {
                chatType = groupInfoBody.groupChatType;
            }
            // Renders only when the new info carries a member list; otherwise the grid stays as it
            // was.
            notifyDateChanged();
        }
    }
}
