/*
 * Backs a topic detail RecyclerView in which every row, from banner and author info through text,
 * images, video, products and labels to comments, replies and recommendations, is a
 * TopicBaseViewBean in a single list. getItemViewType returns each bean's type number,
 * createTopicViewHolder turns that number into an inflated layout and its holder, and both
 * onBindViewHolder overloads end in bindTopicViewHolder, which passes the bean to the holder. Rows
 * change through setItems, addItems, removeItemRange or the live list from getItems.
 * updateReplyLike and updateTitleFlags edit a reply or title bean in place, then notify one
 * position with a payload.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicBannerViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicBaseViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCircleInfoViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentAllViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentBottomHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentImageViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentReplyFlagViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicDividerViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicEmptyCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicImageViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicLabelViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicLinkViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicMoreCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicProductViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicRecommendNoPicViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicRecommendViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicReplyViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicShopViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicSubTitleViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicTextViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicTitleViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicUserInfoViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicVideoViewHolder;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicReplyViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicTitleViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * T lets callers type the holders; every holder built here is cast to it without a check.
 */
public class TopicDetailAdapter<T extends TopicBaseViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Passed to every holder constructor and used to build the inflater.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and exposed live through getItems; setItems and addItems copy callers'
     * lists into it.
     */
    private final List<TopicBaseViewBean> items = new ArrayList<>();

    public TopicDetailAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public T onCreateViewHolder(final ViewGroup parent, int viewType) {
        // All holder creation goes through createTopicViewHolder.
        T baseViewHolder = createTopicViewHolder(parent, viewType);
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be inside items; the bean's type number is the value matched in
        // createTopicViewHolder.
        return items.get(position).getType();
    }


    /**
     * Maps each known type number to its layout and holder, inflating into parent with
     * attachToRoot false so RecyclerView does the attaching. The type numbers that
     * TopicCommentListAdapter also handles (0, 8, 16 to 19, 22 and 23) use the same layouts and
     * holder classes there.
     */
    public T createTopicViewHolder(final ViewGroup parent, int viewType) {
        TopicBaseViewHolder baseViewHolder = null;
        // Type 1 builds the banner holder here.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_banner, parent, false);
            baseViewHolder = new TopicBannerViewHolder(this.context, v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_user_info, parent, false);
            baseViewHolder = new TopicUserInfoViewHolder(this.context, v);
        } else if (viewType == 4) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_title, parent, false);
            baseViewHolder = new TopicTitleViewHolder(this.context, v);
        } else if (viewType == 5) {
            View v = inflater.inflate(R.layout.topic_detail_text_describe_layout, parent, false);
            baseViewHolder = new TopicTextViewHolder(this.context, v);
        } else if (viewType == 6) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_image, parent, false);
            baseViewHolder = new TopicImageViewHolder(this.context, v);
        } else if (viewType == 8) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_product, parent, false);
            baseViewHolder = new TopicProductViewHolder(this.context, v);
        } else if (viewType == 7) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_video, parent, false);
            baseViewHolder = new TopicVideoViewHolder(this.context, v);
        } else if (viewType == 9) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_link, parent, false);
            baseViewHolder = new TopicLinkViewHolder(this.context, v);
        } else if (viewType == 10) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_label, parent, false);
            baseViewHolder = new TopicLabelViewHolder(this.context, v);
        } else if (viewType == 3) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_circle_info, parent, false);
            baseViewHolder = new TopicCircleInfoViewHolder(this.context, v);
        } else if (viewType == 11) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_shop, parent, false);
            baseViewHolder = new TopicShopViewHolder(this.context, v);
        } else if (viewType == 14) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_topic_recommend, parent, false);
            baseViewHolder = new TopicRecommendViewHolder(this.context, v);
        } else if (viewType == 15) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_no_pic_topic_recommend, parent, false);
            baseViewHolder = new TopicRecommendNoPicViewHolder(this.context, v);
        } else if (viewType == 13) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_sub_title, parent, false);
            baseViewHolder = new TopicSubTitleViewHolder(this.context, v);
        } else if (viewType == 22) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_empty_comment, parent, false);
            baseViewHolder = new TopicEmptyCommentViewHolder(this.context, v);
        } else if (viewType == 16) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_comment_head, parent, false);
            baseViewHolder = new TopicCommentViewHolder(this.context, v);
        } else if (viewType == 19) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_image, parent, false);
            baseViewHolder = new TopicCommentImageViewHolder(this.context, v);
        } else if (viewType == 17) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_reply_flag, parent, false);
            baseViewHolder = new TopicCommentReplyFlagViewHolder(this.context, v);
        } else if (viewType == 18) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_topic_reply, parent, false);
            baseViewHolder = new TopicReplyViewHolder(this.context, v);
        } else if (viewType == 23) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_more_comment, parent, false);
            baseViewHolder = new TopicMoreCommentViewHolder(this.context, v);
        } else if (viewType == 0) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_divider, parent, false);
            baseViewHolder = new TopicDividerViewHolder(this.context, v);
        } else if (viewType == 21) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_all, parent, false);
            baseViewHolder = new TopicCommentAllViewHolder(this.context, v);
        } else if (viewType == 24) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_bottom, parent, false);
            baseViewHolder = new TopicCommentBottomHolder(this.context, v);
        }
        return (T) baseViewHolder;
    }


    @Override
    public void onBindViewHolder(final T holder, final int pos) {
        // Both bind paths end in bindTopicViewHolder, so binding logic lives in one place.
        bindTopicViewHolder(holder, pos);
    }

    public void bindTopicViewHolder(final T holder, final int pos) {
        // The holder receives the bean and its adapter position.
        holder.bind(items.get(pos), pos);
    }

    /*
     * Payload variant: logs non-empty payloads, then always does a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default three-argument onBindViewHolder calls the two-argument one, so
        // this super call already binds the row once before the branch below binds it again.
        super.onBindViewHolder(holder, position, payloads);

        // Payloads never narrow the update to part of a row; with or without them the holder gets
        // a full bind.
        if (ListUtils.isEmpty(payloads)) {
            bindTopicViewHolder(holder, position);
        } else {
            // Logs the position joined to the payload list's text, for example position 5 with the
            // "notifyItem" payload logs "5[notifyItem]".
            LogUtils.logDebug("TopicDetailAdapter", position + "" + payloads);
            bindTopicViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(final T holder) {
        // The base class runs first, then the holder's own attach hook gets the chance to react to
        // being shown.
        super.onViewAttachedToWindow(holder);
        holder.onAttachedToWindow();
    }

    public List<TopicBaseViewBean> getItems() {
        // Returns the live internal list, not a copy; changes made through it are seen by the
        // adapter at once but send no notification.
        return items;
    }

    public void setItems(List<TopicBaseViewBean> items) {
        // When ListUtils.isEmpty(items) is true, the current items are kept, but the full refresh below
        // still runs.
        if (!ListUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
        }
        super.notifyDataSetChanged();
    }

    public void addItems(int pos, List<TopicBaseViewBean> items) {
        // Inserts before index pos, which must lie between 0 and the current size or List.addAll
        // throws IndexOutOfBoundsException. When ListUtils.isEmpty(items) is true nothing is
        // inserted and no refresh is sent.
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(pos, items);
            // A full refresh is sent after the insert.
            notifyDataSetChanged();
        }
    }


    /**
     * Removes indexes fromIndex inclusive to toIndex exclusive through a subList view of the
     * backing list; for example (2, 5) drops three rows. Bounds follow List.subList. No
     * notification is sent, so the caller has to refresh the view.
     */
    public void removeItemRange(int fromIndex, int toIndex) {
        items.subList(fromIndex, toIndex).clear();
    }


    /**
     * Looks for the first TopicReplyViewBean whose reply id equals commentId, sets its liked flag
     * and adjusts the count by one while it is below 10000. commentId must not be null whenever a
     * reply bean is present, because equals is called on it.
     */
    public void updateReplyLike(String commentId, boolean isLiked) {
        int childIndex = -1;
        if (!ListUtils.isEmpty(items)) {
            for (TopicBaseViewBean item : items) {
                if (item instanceof TopicReplyViewBean) {
                    if (commentId.equals(((TopicReplyViewBean) item).getReplyId())) {
                        childIndex = items.indexOf(item);
                        ((TopicReplyViewBean) item).setLiked(isLiked);
                        ((TopicReplyViewBean) item).setLikeNums(((TopicReplyViewBean) item).getLikeNums());

                        int likeCount = ((TopicReplyViewBean) item).getLikeCount();
                        // Counts of 10000 or more keep their number and text; below that, for
                        // example, 9999 becomes 10000 and "10000" when liked.
                        if (likeCount < 10000) {
                            if (isLiked) {
                                likeCount++;
                            } else {
                                likeCount--;
                            }
                            ((TopicReplyViewBean) item).setLikeCount(likeCount);
                            ((TopicReplyViewBean) item).setLikeNums(likeCount + "");
                        }
                    }
                }
                // Stops at the first match, so later beans with the same reply id are not changed.
                if (childIndex != -1) {
                    break;
                }
            }
            if (childIndex != -1) {
                // The position notified is the list index plus one; the payload reaches the
                // three-argument onBindViewHolder above, which logs it and binds the row fully.
                notifyItemChanged(childIndex + 1, "notifyItem");
            }
        }
    }


    /**
     * Finds the first TopicTitleViewBean, stores isTop on it and isSell through setBest, and
     * notifies one position. When no title bean exists, nothing is changed or notified.
     */
    public void updateTitleFlags(boolean isTop, boolean isSell) {
        if (!ListUtils.isEmpty(items)) {
            int childIndex = -1;
            for (TopicBaseViewBean item : items) {
                if (item instanceof TopicTitleViewBean) {
                    // Records the index so the loop stops after this first title bean.
                    childIndex = items.indexOf(item);
                    ((TopicTitleViewBean) item).setTop(isTop);
                    ((TopicTitleViewBean) item).setBest(isSell);
                }
                if (childIndex != -1) {
                    break;
                }
            }
            if (childIndex != -1) {
                // Notifies the list index plus one with a payload, the same rule the reply update
                // uses.
                notifyItemChanged(childIndex + 1, "notifyItem");
            }
        }
    }
}
