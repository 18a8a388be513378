/*
 * Presents one reminder row to data binding and turns taps on it into ShowKeyBoardEvent posts.
 * Whenever the bound item changes, onItemChange copies the bean into plain fields, converts both
 * reply texts to emotion spannables and builds the picture, then notifyChange refreshes the bound
 * views. getClick hands out a command that throttles taps through the shared lastClickTime. An
 * accepted tap posts an event carrying the item, user name, reply ids and a status chosen from the
 * tapped view.
 */
package com.cyroza.social.topic.viewmodel;

import android.text.Spannable;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.event.ShowKeyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.TopicReminderItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class TopicReminderItemViewModel extends RecyclerItemViewModel<TopicReminderItemViewBean> {
    private String replyTime;
    private String userName;
    private Spannable replyContent;
    private String beReplyHint;
    private Spannable beReplyContent;
    private String from;
    private String picUrl;
    private int picRes;
    private String backTopicId;
    private String backId;
    private int type;
    private GomeDrawee pic;

    @Override
    protected void onItemChange(TopicReminderItemViewBean oldItem, TopicReminderItemViewBean newItem) {
        // Every field is copied before notifyChange, so bindings never read a mix of old and new
        // item values.
        getItemToVM(newItem);
        notifyChange();
    }

    private void getItemToVM(TopicReminderItemViewBean newItem) {
        replyTime = newItem.getReplyTime();
        userName = newItem.getUserName();
        replyContent = getContent(newItem.getReplyContent());
        beReplyHint = newItem.getBeReplyHint();
        beReplyContent = getContent(newItem.getBeReplyContent());
        from = newItem.getFrom();
        picUrl = newItem.getPicUrl();
        picRes = newItem.getPicRes();
        // A URL takes precedence over a resource id. If both are absent, pic is cleared.
        if (!TextUtils.isEmpty(picUrl)) {
            // Only a URL picture is flagged with isOnLineSpecialUrl; the resource branch omits it.
            pic = GomeDrawee.newBuilder().setUrl(picUrl)
                    .setImageWidth(ImageWidth.IMAGE_WIDTH_1_8)
                    .setAspectRatio(AspectRatio.RATIO_1_1)
                    .isOnLineSpecialUrl(true)
                    .build();
        } else if (picRes != 0) {
            pic = GomeDrawee.newBuilder().setResourceId(picRes)
                    .setImageWidth(ImageWidth.IMAGE_WIDTH_1_8)
                    .setAspectRatio(AspectRatio.RATIO_1_1)
                    .build();
        } else {
            pic = null;
        }
        backTopicId = newItem.getBackTopicId();
        backId = newItem.getBackId();
        type = newItem.getType();
    }

    public OnClickCommand getClick() {
        // Each call builds a new command, but all of them share this view model's lastClickTime,
        // so throttling applies per row rather than per command.
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // Taps within 1000ms of the last accepted tap only show a toast and post nothing.
                if (isFastClick(1000L)) {
                    ToastUtils.showText("\u70b9\u51fb\u592a\u8fc7\u9891\u7e41\uff0c\u7a0d\u540e\u91cd\u8bd5");
                } else {
                    ShowKeyBoardEvent event = new ShowKeyBoardEvent();
                    event.setViewBean(getItem());
                    event.setUserName(userName);
                    event.setBackId(backId);
                    event.setBackTopicId(backTopicId);
                    event.setType(type);
                    // The reply item maps to status 1, the reply button to 2, and the avatar or
                    // name to 3. Any other id posts the event without calling setEventStatus.
                    if (viewId == R.id.im_topic_reply_item) {
                        event.setEventStatus(1);

                    } else if (viewId == R.id.tv_reply_button) {
                        event.setEventStatus(2);
                    } else if (viewId == R.id.dv_user_icon || viewId == R.id.tv_username) {
                        event.setEventStatus(3);
                    }
                    postEvent(event);

                }

            }
        };
    }

    /**
     * This starts at 0, so the first tap is always accepted, since the current time is far more
     * than the limit past zero.
     */
    private long lastClickTime;

    /**
     * 判断是否为快速点击
     *
     * @param timeLimit 允许间隔时长，单位：毫秒
     */
    public boolean isFastClick(long timeLimit) {
        long curClickTime = System.currentTimeMillis();
        // Only accepted taps move the baseline. After an accepted tap at 5000, a tap at 5600 is
        // fast (600 < 1000) and leaves the baseline at 5000. A tap at 6100 is not fast (1100) and
        // becomes the new baseline.
        boolean isFast = (curClickTime - lastClickTime < timeLimit);
        if (!isFast) {
            lastClickTime = curClickTime;
        }
        return isFast;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getUserName() {
        return userName;
    }

    public Spannable getReplyContent() {
        return replyContent;
    }

    public String getBeReplyHint() {
        return beReplyHint;
    }

    public Spannable getBeReplyContent() {
        return beReplyContent;
    }

    public String getFrom() {
        return from;
    }

    public GomeDrawee getPic() {
        return pic;
    }

    private Spannable getContent(String content) {
        Spannable spannable = null;
        // Null or empty text yields a null spannable instead of an empty one. Otherwise emotion
        // codes are converted with the size argument 20.
        if (!TextUtils.isEmpty(content)) {
            spannable = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), "" + content, 20);
        }
        return spannable;
    }
}
