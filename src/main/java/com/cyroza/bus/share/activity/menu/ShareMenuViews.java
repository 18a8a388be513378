/*
 * Builds the share menu's channel layout: one inflated container holding an IM friends row with
 * its divider, plus two horizontal rows of share channels split by channel type. The friends row
 * starts visible and is hidden on every path that yields no groups. Its data arrives through an
 * asynchronous IM callback, possibly after the container is already in the menu, while the channel
 * rows are filled at once. bindBackOnTouch separately makes a press-down on a root view trigger
 * the activity's back handling.
 */
package com.cyroza.bus.share.activity.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.adapter.ShareConversationRVCommonAdapter;
import com.cyroza.bus.share.adapter.ShareRVCommonAdapter;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.utils.ViewClickListener;
import com.cyroza.mobile.frame.router.GRouter;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuViews {

    /**
     * Returning false leaves the touch unconsumed. The listener only sees events that no child
     * view consumed, so taps on channel items do not trigger back.
     */
    public static void bindBackOnTouch(final Activity activity, View root) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.onBackPressed();
                }
                return false;
            }
        });
    }

    /**
     * 向分享菜单的LinearLayout中添加分享渠道
     *
     * @param activity      调用的Activity
     * @param channels      可用的分享渠道List
     * @param menuRoot      分享菜单的LinearLayout
     * @param btnClickListener 按钮的点击事件
     */
    public static void addShareChannelViews(ShareActivityBase activity, List<ShareChannel> channels, LinearLayout menuRoot, ViewClickListener btnClickListener) {
        // A null activity, channel list or menu root leaves the menu without channel views.
        if (activity == null) {
            return;
        }
        if (channels == null || menuRoot == null) {
            return;
        }
        // Final so the asynchronous group callback below can read it.
        final ShareRequest shareData = activity.getShareRequest();

        //渠道包含View Group Container
        LinearLayout channelContainerRoot = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_default_share_channel_container_v2, menuRoot, false);
        //渠道包含好友RecyclerView
        RecyclerView rv_one = channelContainerRoot.findViewById(R.id.rv_one);
        //渠道包含好友RecyclerView横线
        View v_share_line = channelContainerRoot.findViewById(R.id.v_share_line);
        // Both views start visible, and each branch without friend data hides both again, so the
        // row and its divider always show or hide together.
        rv_one.setVisibility(View.VISIBLE);
        v_share_line.setVisibility(View.VISIBLE);
        // The friends row is built only when the flag is exactly "Y"; any other value, including
        // null, hides it.
        if ("Y".equals(shareData.getUniversalParam().getChannelSelect().getShowGomeFrend())) {
            //展示好友会话列表
            ImInterface imInterface = (ImInterface) GRouter.getInstance().navigationService(activity, "im/getUnreadCount");
            if (imInterface == null) {
                rv_one.setVisibility(View.GONE);
                v_share_line.setVisibility(View.GONE);
            } else
            // Loads asynchronously. onFail hides the row and divider.
            imInterface.getGroupList(new ImInterface.GroupListCallback() {
                @Override
                public void onSuccess(List<GroupInfo> groupInfos) {
                    if (groupInfos != null && groupInfos.size() > 0) {
                        // More than 12 groups are cut to the first 12 plus a synthetic "更多好友"
                        // entry, giving 13 items; for example, 20 groups show groups 1 to 12 and
                        // then the entry. The entry's tag is the first channel named "gfriend",
                        // which ShareMenuActivityProxy opens on tap; with no such channel the tag
                        // stays unset.
                        if (groupInfos.size() > 12) {
                            List<GroupInfo> groupInfoList = groupInfos.subList(0, 12);
                            GroupInfo groupInfo = new GroupInfo();
                            groupInfo.setName("更多好友");
                            groupInfo.setIcon("share_more_friend");
                            for (ShareChannel channel : channels) {
                                if ("gfriend".equals(channel.getName())) {
                                    groupInfo.setTag(channel);
                                    break;
                                }
                            }
                            groupInfoList.add(groupInfo);
                            setupConversationList(rv_one, groupInfoList, btnClickListener, shareData);
                        } else {
                            // One to 12 groups are shown as returned, with no extra entry.
                            setupConversationList(rv_one, groupInfos, btnClickListener, shareData);
                        }
                    } else {
                        // A null or empty list hides the row, just as a failure does.
                        rv_one.setVisibility(View.GONE);
                        v_share_line.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(String message) {
                    rv_one.setVisibility(View.GONE);
                    v_share_line.setVisibility(View.GONE);
                }
            });
        } else {
            rv_one.setVisibility(View.GONE);
            v_share_line.setVisibility(View.GONE);
        }

        //渠道包含渠道2RecyclerView
        RecyclerView rv_two = channelContainerRoot.findViewById(R.id.rv_two);
        // Rows two and three take channels whose type equals "channel two" or "channel three";
        // channels of any other type appear in neither row.
        List<ShareChannel> rvTwoData = filterChannelsByType(channels, "channel two");
        setupChannelList(rv_two, rvTwoData, btnClickListener, shareData);


        //渠道包含渠道3RecyclerView
        RecyclerView rv_three = channelContainerRoot.findViewById(R.id.rv_three);
        List<ShareChannel> rvThreeData = filterChannelsByType(channels, "channel three");
        setupChannelList(rv_three, rvThreeData, btnClickListener, shareData);


        // The container is added before the group callback may fire, so the friends row can change
        // visibility after the menu is shown.
        menuRoot.addView(channelContainerRoot);
    }


    /**
     * A null or empty list hides the row. Otherwise the groups are laid out horizontally, each
     * item getting the shared click listener and the request.
     */
    private static void setupConversationList(RecyclerView recyclerView,
                                              List<GroupInfo> shareChannels,
                                              ViewClickListener viewClickListener,
                                              ShareRequest shareRequest) {
        if (recyclerView != null) {
            if (shareChannels == null || shareChannels.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                ShareConversationRVCommonAdapter rvRecyclerViewCommonAdapter = new ShareConversationRVCommonAdapter(shareChannels, viewClickListener, shareRequest);
                recyclerView.setAdapter(rvRecyclerViewCommonAdapter);
            }
        }
    }

    /**
     * Keeps input order and matches by exact, case-sensitive equality. It returns a new list,
     * possibly empty, never null.
     */
    private static List<ShareChannel> filterChannelsByType(List<ShareChannel> shareChannels, String channelType) {
        List<ShareChannel> channels = new ArrayList<>();
        for (ShareChannel channel : shareChannels) {
            if (channelType.equals(channel.getChannelType())) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Works like setupConversationList but with ShareChannel items and ShareRVCommonAdapter; a
     * null RecyclerView is skipped silently.
     */
    private static void setupChannelList(RecyclerView recyclerView,
                                         List<ShareChannel> shareChannels,
                                         ViewClickListener viewClickListener,
                                         ShareRequest shareRequest) {
        if (recyclerView != null) {
            if (shareChannels == null || shareChannels.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                ShareRVCommonAdapter rvRecyclerViewCommonAdapter = new ShareRVCommonAdapter(shareChannels, viewClickListener, shareRequest);
                recyclerView.setAdapter(rvRecyclerViewCommonAdapter);
            }
        }
    }
}
