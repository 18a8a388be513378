/*
 * Drives a RecyclerView of topic comment rows from a list of TopicBaseViewBean objects.
 * getItemViewType reads each bean's type number, createTopicViewHolder turns that number into an
 * inflated layout and its holder, and onBindViewHolder hands the bean at that position to the
 * holder. The items list is the one source of rows: setItems replaces it, appendItems extends it
 * and clearItems empties it. updateReplyLikeCount and updateReplyLiked edit the matching
 * TopicReplyViewBean in place and then ask for one position to be redrawn.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicBannerViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicBaseViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentImageViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentReplyFlagViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicDividerViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicEmptyCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicMoreCommentViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicProductViewHolder;
import com.cyroza.social.topic.view.ui.holder.topicdetail.TopicReplyViewHolder;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicReplyViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 评论列表的BaseAdapter </p>
 */

public class TopicCommentListAdapter<T extends TopicBaseViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Passed to every holder constructor and used to build the inflater.
     */
    private final Context context;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter; callers' lists are copied in with addAll, so later changes to a
     * caller's list do not change the rows shown.
     */
    private final List<TopicBaseViewBean> items = new ArrayList<>();

    public TopicCommentListAdapter(final Context context) {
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
     * Each supported type inflates its layout into parent with attachToRoot false, leaving
     * attachment to RecyclerView, and wraps the view in the holder for that type with this
     * adapter's context. The holder is cast to T without a check.
     */
    public T createTopicViewHolder(final ViewGroup parent, int viewType) {
        TopicBaseViewHolder baseViewHolder = null;

        if (viewType == 19) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_image, parent, false);
            baseViewHolder = new TopicCommentImageViewHolder(this.context, v);
        } else if (viewType == 17) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_reply_flag, parent, false);
            baseViewHolder = new TopicCommentReplyFlagViewHolder(this.context, v);
        } else if (viewType == 16) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_comment_comment_head, parent, false);
            baseViewHolder = new TopicCommentViewHolder(this.context, v);
        } else if (viewType == 0) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_divider, parent, false);
            baseViewHolder = new TopicDividerViewHolder(this.context, v);
        } else if (viewType == 18) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_topic_reply, parent, false);
            baseViewHolder = new TopicReplyViewHolder(this.context, v);
        } else if (viewType == 8) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_product, parent, false);
            baseViewHolder = new TopicProductViewHolder(this.context, v);
        } else if (viewType == 22) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_empty_comment, parent, false);
            baseViewHolder = new TopicEmptyCommentViewHolder(this.context, v);
        } else if (viewType == 23) {
            View v = inflater.inflate(R.layout.topic_detail_list_item_more_comment, parent, false);
            baseViewHolder = new TopicMoreCommentViewHolder(this.context, v);
        }

        return (T) baseViewHolder;
    }


    @Override
    public void onBindViewHolder(final T holder, final int pos) {
        // Type 1 is the banner
        if (getItemViewType(pos) == 1) {
            ((TopicBannerViewHolder) holder).bindBanner(null, pos);
        } else {
            // Every type other than 1 is bound by the holder itself, which gets the bean and its
            // position.
            holder.bind(items.get(pos), pos);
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

    public void setItems(List<TopicBaseViewBean> items) {
        // When ListUtils.isEmpty(items) is true, the current items are kept, but the full refresh below
        // still runs.
        if (!ListUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
        }
        super.notifyDataSetChanged();
    }

    /**
     * 追加 评论 item
     */
    public void appendItems(List<TopicBaseViewBean> items) {
        // Appends after the existing items. When ListUtils.isEmpty(items) is true, nothing is added and
        // no refresh is sent.
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no notification, so the RecyclerView keeps showing the old rows until a later notify
     * call, such as the one in setItems.
     */
    public void clearItems() {
        this.items.clear();
    }


    // 更新点赞数
    public void updateReplyLikeCount(String commentId, boolean isLiked) {
        // Looks for the first TopicReplyViewBean whose reply id equals commentId, sets its liked
        // flag and, when the stored count is below 10000, moves the count by one and stores it as
        // text too; for example a count of 42 becomes 43 and "43" when liked, or 41 and "41" when
        // unliked. Counts of 10000 or more keep their number and text. commentId must not be null
        // whenever a reply bean is present, because equals is called on it.
        int childIndex = -1;
        if (!ListUtils.isEmpty(items)) {
            for (TopicBaseViewBean item : items) {
                if (item instanceof TopicReplyViewBean) {
                    if (commentId.equals(((TopicReplyViewBean) item).getReplyId())) {
                        childIndex = items.indexOf(item);
                        ((TopicReplyViewBean) item).setLiked(isLiked);
                        ((TopicReplyViewBean) item).setLikeNums(((TopicReplyViewBean) item).getLikeNums());

                        int likeCount = ((TopicReplyViewBean) item).getLikeCount();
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
                // The position notified is the list index plus one. This adapter has no
                // three-argument onBindViewHolder, so the payload string reaches RecyclerView's
                // default one, which does the normal full bind of that row.
                notifyItemChanged(childIndex + 1, "notifyItem");
            }
        }
    }

    // 更新点赞状态
    public void updateReplyLiked(String commentId, boolean isLiked) {
        // Same search as updateReplyLikeCount, but only the liked flag changes; the count is read
        // and left as it is.
        int childIndex = -1;
        if (!ListUtils.isEmpty(items)) {
            for (TopicBaseViewBean item : items) {
                if (item instanceof TopicReplyViewBean) {
                    if (commentId.equals(((TopicReplyViewBean) item).getReplyId())) {
                        childIndex = items.indexOf(item);
                        ((TopicReplyViewBean) item).setLiked(isLiked);
                        ((TopicReplyViewBean) item).setLikeNums(((TopicReplyViewBean) item).getLikeNums());
                        int likeCount = ((TopicReplyViewBean) item).getLikeCount();
                    }
                }
                if (childIndex != -1) {
                    break;
                }
            }
            // Notifies the list index plus one, as updateReplyLikeCount does; nothing is notified
            // when no reply bean matches.
            if (childIndex != -1) {
                notifyItemChanged(childIndex + 1, "notifyItem");
            }
        }
    }
}
