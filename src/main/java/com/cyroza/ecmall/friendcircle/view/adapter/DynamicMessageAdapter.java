/*
 * Binds friend-circle message rows. Each row shows an avatar, a remark or nickname, the message
 * text or a type icon, the time, and a preview of the related post as either clipped text or a
 * thumbnail with a video marker. The item list is shared with the caller. An optional footer view
 * takes one extra last position with view type 1, while ordinary rows use type 2. A row's delete
 * action removes it from the list, closes its swipe menu and deletes the matching IM message,
 * either straight from the system conversation or by scanning loaded history when useGroupManager
 * is set. Deletes and row clicks are reported through onSwipeListener.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicMsgItemViewBean;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SwipeMenuLayout;

public class DynamicMessageAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller. Deletes remove from this same list before it is passed
     * to onDel.
     */
    private ArrayList<DynamicMsgItemViewBean> items = new ArrayList<>();
    private Context context;
    /**
     * Recomputed for each bound row, so after binding these hold only the last row's choice rather
     * than per-row state.
     */
    public boolean showDynamicContent;
    public boolean showMsgType;
    /**
     * Chooses the IM deletion path. It is unboxed when a row is deleted, so it must be non-null by
     * then.
     */
    private Boolean useGroupManager;
    private View footerView;

    public DynamicMessageAdapter(ArrayList<DynamicMsgItemViewBean> list, Context context, Boolean groupManager) {
        this.items = list;
        this.context = context;
        this.useGroupManager = groupManager;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItemView((ViewHolder) viewholder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the single view passed to setFooterView, so only one footer holder can
        // exist.
        if (footerView != null && viewType == 1) {
            return new ViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_circle_msglist, parent, false);
            return new ViewHolder(view);
        }
    }

    public void setUseGroupManager(Boolean useGroupManager) {
        this.useGroupManager = useGroupManager;
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer, the last position is type 1. For example, five items give six positions
        // and position 5 is the footer; every other position is type 2.
        if (footerView == null) {
            return 2;
        } else {
            if (position == getItemCount() - 1) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    public void bindItemView(ViewHolder viewholder, final int position) {
        // Footer rows get no binding, since their holder never looked up the row views.
        if (getItemViewType(position) == 2) {
            if (viewholder instanceof ViewHolder) {
                final ViewHolder holder = viewholder;
                final DynamicMsgItemViewBean msgItemViewBean = items.get(position);
                // A null entry returns before any view is touched, so the recycled holder keeps
                // its previous contents.
                if (null == msgItemViewBean) {
                    return;
                }
                String avatarUrl = msgItemViewBean.faceUrl; //获取用户头像地址的URL
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader2.loadImage(context, holder.headerImg, avatarUrl);
                } else {
                    // Clearing the URI stops a recycled row from keeping another user's avatar.
                    holder.headerImg.setImageURI((String) null);
                }
                String nickname = msgItemViewBean.nickName;
                // A remark for the user takes precedence over the nickname.
                String displayName = getDisplayName(msgItemViewBean.userId, nickname);
                if (!TextUtils.isEmpty(displayName)) {
                    holder.nickName.setText(displayName);
                } else {
                    holder.nickName.setText("");
                }
                String dynamicUrl = msgItemViewBean.dynamicUrl;
                // Only an exactly empty string selects the text excerpt here; a null URL goes to
                // the thumbnail side.
                if ("".equals(dynamicUrl)) {
                    showDynamicContent = true;
                } else {
                    showDynamicContent = false;
                }
                int type = msgItemViewBean.type;
                // Type 1011 rows show the msgType icon instead of the text. mContent becomes
                // INVISIBLE, so it still takes its space.
                if (type == 1011) {
                    showMsgType = true;
                } else {
                    showMsgType = false;
                }
                // entryType refines that choice. A video with a picture URL shows the thumbnail,
                // and a card always shows the text excerpt. For example, a card with URL "x.jpg"
                // still shows text while the picture loads into the hidden view.
                if ("video".equals(msgItemViewBean.entryType) && !"".equals(msgItemViewBean.dynamicUrl)) {
                    showDynamicContent = false;
                } else if ("card".equals(msgItemViewBean.entryType)) {
                    showDynamicContent = true;
                }

                if (showMsgType) {
                    holder.mContent.setVisibility(View.INVISIBLE);
                    holder.msgType.setVisibility(View.VISIBLE);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(msgItemViewBean.content)) {
                        Spannable spannableString = GomeSystemEmotionFilter.getEmotionSpannable(context, msgItemViewBean.content.toString(),
                                15);
                        holder.mContent.setText(spannableString);
                    } else {
                        holder.mContent.setText("");
                    }
                    holder.msgType.setVisibility(View.GONE);
                }
                String time = msgItemViewBean.createTime;
                if (!TextUtils.isEmpty(time)) {
                    holder.mTime.setText(time);
                }
                if (showDynamicContent) {
                    holder.dynamicContent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(msgItemViewBean.dynamicContent)) {
                        // The excerpt is limited to four times 63dp, e.g. 504 px at density 2, and
                        // matchMaxWidth fits the spannable to that width.
                        holder.dynamicContent.setMaxWidth(DensityUtils2.dip2px(context, 63f) * 4);
                        Spannable dynamicContent = GomeSystemEmotionFilter.getEmotionSpannable(context, msgItemViewBean.dynamicContent.toString(),
                                15);
                        holder.dynamicContent.setText(SpanEllipsizeEndHelper.matchMaxWidth((SpannableString) dynamicContent, holder.dynamicContent));
                    }
                    holder.contentType.setVisibility(View.GONE);
                    holder.dynamicUrl.setVisibility(View.GONE);
                } else {
                    // Both entry types show the same views when the excerpt is off: the thumbnail
                    // frame and picture are visible, and the text is hidden but keeps its space.
                    if ("card".equals(msgItemViewBean.entryType)) {
                        holder.dynamicContent.setVisibility(View.INVISIBLE);
                        holder.contentType.setVisibility(View.VISIBLE);
                        holder.dynamicUrl.setVisibility(View.VISIBLE);
                    } else {
                        holder.dynamicContent.setVisibility(View.INVISIBLE);
                        holder.contentType.setVisibility(View.VISIBLE);
                        holder.dynamicUrl.setVisibility(View.VISIBLE);
                    }
                }
                // The picture is loaded or cleared regardless of its visibility, so a card row
                // still fetches its URL.
                if (!TextUtils.isEmpty(msgItemViewBean.dynamicUrl)) {
                    ImageLoader2.loadImage(context, holder.dynamicUrl, msgItemViewBean.dynamicUrl);
                } else {
                    holder.dynamicUrl.setImageURI((String) null);
                }

                if ("video".equals(msgItemViewBean.entryType)) {
                    holder.videoType.setVisibility(View.VISIBLE);
                } else {
                    holder.videoType.setVisibility(View.GONE);
                }
                // Removal and its notify happen before the IM delete. onDel gets the bind-time
                // position together with the already-shortened list.
                holder.delteContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        items.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        ((SwipeMenuLayout) holder.itemView).quickClose();
                        //删除Msg
                        if (useGroupManager) {
                            // Neither path reports back. If the IM delete fails, the row is
                            // already gone from the screen.
                            deleteGroupMessage(msgItemViewBean);
                        } else {
                            deleteLocalMessage(msgItemViewBean);
                        }

                        if (swipeListener != null) {
                            swipeListener.onDel(position, items);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.gotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Uses the holder's current position, not the one captured at bind time.
                        // Clicks are dropped while the row has no position, e.g. during its
                        // removal.
                        int clickPos = holder.getAdapterPosition();
                        if (swipeListener != null && clickPos != RecyclerView.NO_POSITION) {
                            swipeListener.onItemClick(clickPos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (getItemViewType(position) == 0) {

        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one position after the items.
        if (footerView != null) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so it changes when rows are removed.
        return position;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Announces the footer at the new last position. For example, with five items, position 5
        // is announced.
        notifyItemInserted(getItemCount() - 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout gotoDetail;
        private SimpleDraweeView headerImg;
        private TextView nickName;
        private TextView mContent;
        private ImageView msgType;
        private TextView mTime;
        private TextView dynamicContent;
        private FrameLayout contentType;
        private SimpleDraweeView dynamicUrl;
        private ImageView videoType;
        private TextView delteContent;

        public ViewHolder(View view) {
            super(view);
            // The footer holder skips the lookups and keeps every field null. bindItemView never
            // reaches those fields for type 1.
            if (view == footerView) {
                return;
            }
            gotoDetail = (RelativeLayout) view.findViewById(R.id.rl_gotoDetail);
            headerImg = (SimpleDraweeView) view.findViewById(R.id.iv_header);
            nickName = (TextView) view.findViewById(R.id.tv_nickname);
            mContent = (TextView) view.findViewById(R.id.tv_context);
            msgType = (ImageView) view.findViewById(R.id.iv_msgType);
            mTime = (TextView) view.findViewById(R.id.tv_time);
            dynamicContent = (TextView) view.findViewById(R.id.content);
            contentType = (FrameLayout) view.findViewById(R.id.fl_type);
            dynamicUrl = (SimpleDraweeView) view.findViewById(R.id.iv_dynamicUrl);
            videoType = (ImageView) view.findViewById(R.id.iv_videotype);
            delteContent = (TextView) view.findViewById(R.id.item_message_delete);
        }
    }

    private String getDisplayName(long userId, String nickname) {
        // Any non-null remark is used as is, even an empty one. Only a null remark falls back to
        // the nickname; for example, a null remark and "abc" give "abc".
        String remarkAsync = RemarkManager.getInstance().getRemarkAsync(userId);
        String displayName;
        if (remarkAsync != null) {
            displayName = remarkAsync;
        } else {
            displayName = nickname;
        }
        return displayName;
    }


    /**
     * onDel receives the bind-time position and the remaining items after a swipe delete.
     * onItemClick receives the current position of a tapped row.
     */
    public interface onSwipeListener {
        void onDel(int pos, ArrayList<DynamicMsgItemViewBean> items);

        void onItemClick(int pos);
    }

    private onSwipeListener swipeListener;

    public void setOnSwipeListener(onSwipeListener mISwipeListener) {
        this.swipeListener = mISwipeListener;
    }


    /**
     * Looks up the message by msgId in the conversation whose key is built from a fixed user id
     * and the SYSTEM chat type, then deletes it.
     */
    private void deleteLocalMessage(DynamicMsgItemViewBean msgBean) {
        ChatUnreadHelper mInstance = ChatUnreadHelper.getInstance();
        long userId = 2711678124L;
        String groupKey = mInstance.toGroupKey(userId, Constant.GroupChatType.SYSTEM.getGroupChatType());
        XMessage textMessage = IMSDKManager.getInstance().getMessageFromConversation(groupKey, msgBean.msgId);
        IMSDKManager.getInstance().delMessage(textMessage);

    }

    private void deleteGroupMessage(final DynamicMsgItemViewBean msgItem) {
        ChatUnreadHelper mInstance = ChatUnreadHelper.getInstance();
        long userId = 2711678124L;
        Constant.GroupChatType systemGroupType = Constant.GroupChatType.SYSTEM;
        String groupKey = mInstance.toGroupKey(userId, systemGroupType.getGroupChatType());
        // Loads history for the same system group key and deletes every returned message whose id
        // equals the item's msgId. Messages without an id are skipped.
        ImManager.getInstance().loadHistoryMessages(groupKey,
                Constant.GroupChatType.SYSTEM.getGroupChatType(), null, 10000, new ILoadMessageCallBack() {
                    @Override
                    public void onSuccess(List<XMessage> xMessageList, boolean hasMore) {
                        if (xMessageList.size() > 0) {
                            for (XMessage message : xMessageList) {
                                if (!TextUtils.isEmpty(message.getMsgId()) && message.getMsgId().equals(msgItem.msgId)) {
                                    IMSDKManager.getInstance().delMessage(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }
}
