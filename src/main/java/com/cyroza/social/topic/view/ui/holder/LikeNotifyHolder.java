/*
 * Holds one row of the like-notification list, which can be swiped to show a delete button. The
 * constructor looks up the views and keeps the adapter's click listener, but only when mode is
 * empty; otherwise the view fields stay null and bindNotice must not be called. bindNotice fills
 * the avatar, user name, action hint, topic text and date from the notice's extra data. It then
 * wires the delete button and the row layout to the listener, passing the row's position as read
 * at click time.
 */
package com.cyroza.social.topic.view.ui.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.GroupNotifyViewBean;
import com.cyroza.social.topic.view.ui.adapter.GPraiseAdapter;

import org.cyroza.widget.SwipeMenuLayout;

public class LikeNotifyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private SimpleDraweeView avatar;
    private TextView userName;
    private TextView actionHint;
    private TextView topicName;
    private TextView timeText;
    private TextView deleteButton;
    private SwipeMenuLayout swipeMenu;
    /**
     * Supplied by the adapter and may be null; both click handlers in bindNotice check it before
     * calling.
     */
    private GPraiseAdapter.MyItemClickListener itemClickListener;
    private RelativeLayout itemLayout;

    public LikeNotifyHolder(View itemView, GPraiseAdapter.MyItemClickListener mItemClickListener, String mode) {
        super(itemView);
        // Views are only bound when no mode is given
        if (!TextUtils.isEmpty(mode)) {
            return;
        }
        this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.im_like_user_head);
        this.userName = (TextView) itemView.findViewById(R.id.im_like_user);
        this.topicName = (TextView) itemView.findViewById(R.id.im_like_topic_name);
        this.timeText = (TextView) itemView.findViewById(R.id.im_like_time);
        this.actionHint = (TextView) itemView.findViewById(R.id.im_like_topic_name_hint);
        this.deleteButton = (TextView) itemView.findViewById(R.id.item_praisemessage_delete);
        this.swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout);
        this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_im_like_notification);
        this.itemClickListener = mItemClickListener;
        // Clicks on the item view itself reach the empty onClick below; row clicks are reported
        // through the itemLayout listener set in bindNotice.
        itemView.setOnClickListener(this);

    }

    /**
     * Returns without touching any view when the notice or its extra is null. Null sub-fields
     * clear the matching text.
     */
    public void bindNotice(final GroupNotifyViewBean.DataEntity.NoticesEntity praise, Context context, final LikeNotifyHolder holder) {
        if (praise == null || praise.extra == null) {
            return;
        }
        // A null or empty icon URL falls back to the default group avatar; otherwise the image is
        // requested at quarter width with a 1:1 aspect ratio.
        if (TextUtils.isEmpty(praise.extra.userIcon)) {
            ImageLoader2.loadResourceImage(context,avatar,R.drawable.comm_default_group_avatar);
        } else {
            ImageUrlBuilder.loadImage(context, avatar, praise.extra.userIcon,ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }
        if (praise.extra.userName != null) {
            userName.setText(praise.extra.userName);
        } else {
            userName.setText("");
        }
        final String userId = praise.extra.userId;

        // Only topicType 0 and 1 set the hint; any other value clears the hint.
        if (praise.extra.topicType == 0) {
            actionHint.setText("赞了你发布的话题");
        } else if (praise.extra.topicType == 1) {
            actionHint.setText("赞了你发布的美店说");
        } else {
            actionHint.setText("");
        }

        if (praise.extra.topicName != null) {
            // The topic name goes through SmileUtils.getSmiledText and is set with
            // BufferType.SPANNABLE so its spans are kept.
            Spannable replyText = SmileUtils.getSmiledText(context, praise.extra.topicName);
            topicName.setText(replyText, TextView.BufferType.SPANNABLE);
        } else {
            topicName.setText("");
        }
        if (praise.extra.newTime != null) {
            // newTime is a boxed number; its long value is formatted by DateUtil.getDateYMD.
            timeText.setText(DateUtil.getDateYMD(praise.extra.newTime.longValue()));
        } else {
            timeText.setText("");
        }

        // Listeners are set again on each bind, and setOnClickListener replaces the previous one,
        // so recycled rows don't collect extra handlers.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the delete callback so the row isn't left open.
                holder.swipeMenu.quickClose();
                if (itemClickListener != null) {
                    itemClickListener.OnLeftDel(getPosition());
                }
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getPosition is read when the click happens, so the index is the row's place
                    // at that moment rather than at bind time.
                    itemClickListener.onItemClick(v, getPosition());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }


}
