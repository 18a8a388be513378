/*
 * Backs a RecyclerView that shows a comment thread as one flat list of rows: first-level comments,
 * indented replies, load-more rows, separator rows, and a single placeholder row when the list is
 * null or empty. Each row's type field picks both its holder and its binder. The comments list is
 * the one piece of shared state. Local posts, paged reply loads, deletes and likes all edit it in
 * place, and the structural changes then call notifyDataSetChanged. Server calls go through one
 * CommentService, and its callbacks edit the list. Reply clicks, long presses and post-delete
 * refreshes go to optional listeners set by the host.
 */
package com.cyroza.business.view.dialog.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.BVDelCommentReq;
import com.cyroza.business.view.bean.BVLikeReq;
import com.cyroza.business.view.bean.BVLikeRes;
import com.cyroza.business.view.bean.BVSecondCommentReq;
import com.cyroza.business.view.bean.BVSecondCommentRes;
import com.cyroza.business.view.bean.domain.BVBaseCommentDomain;
import com.cyroza.business.view.bean.domain.BVFirstCommentDomain;
import com.cyroza.business.view.bean.domain.BVLineCommentDomain;
import com.cyroza.business.view.bean.domain.BVSecondCommentDomain;
import com.cyroza.business.view.bean.domain.BVSecondMoreCommnetDomain;
import com.cyroza.business.view.utils.BVScreenUtils;
import com.cyroza.business.view.dialog.BVWidthRatioDialog;
import com.cyroza.business.view.dialog.comment.BVCommentDomainConverter;
import com.cyroza.business.view.service.CommentCallback;
import com.cyroza.business.view.service.CommentService;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：评论
 */
public class BVItemCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list in display order; rows of one thread share the same firstId, which is how
     * deletes and reply inserts find their rows.
     */
    private List<BVBaseCommentDomain> comments;

    /**
     * Used for strings, colors and image loading; showDeleteDialog casts it to Activity, so the
     * adapter must be built with an Activity context.
     */
    private Context context;

    /**
     * One service instance serves reply paging, deletes and likes, each with its own callback.
     */
    private CommentService commentService;

    /**
     * Starts with an empty list, so the RecyclerView first shows the single empty-placeholder row
     * until setComments supplies data.
     */
    public BVItemCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        comments = new ArrayList<>();
        commentService = new CommentService();
    }

    /**
     * Pinned ids: when a more row belongs to the thread whose firstId equals topFirstReplyId, its
     * page request carries topSecondReplyId; every other thread sends an empty string.
     */
    private String topFirstReplyId;

    private String topSecondReplyId;

    /**
     * Keeps the caller's list reference rather than a copy, so later inserts and removals here
     * also change the caller's list; null is allowed and shows the placeholder row.
     */
    public void setComments(List<BVBaseCommentDomain> comments, String topFirstReplyId, String topSecondReplyId) {
        this.comments = comments;
        this.topFirstReplyId = topFirstReplyId;
        this.topSecondReplyId = topSecondReplyId;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list that this adapter mutates, not a snapshot.
     */
    public List<BVBaseCommentDomain> getComments() {
        return comments;
    }

    /**
     * 新增评论
     *
     * @param comment
     */
    public void addFirstReply(BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean comment) {

        // Builds a first-level row for a comment the user has just posted, reusing the reply bean
        // type the post call returned.
        BVFirstCommentDomain commentDomain = new BVFirstCommentDomain();
        commentDomain.firstId = comment.id;
        commentDomain.firstContent = comment.content;
        // "0" is shown as a blank by setTextOrDefault, so a new comment shows no like count.
        commentDomain.praiseNumString = "0";
        commentDomain.isPraise = false;
        commentDomain.type = ItemType.ITEM_TYPE_FIRST_COMMENT;

        commentDomain.videoFirstReplysBean = new BVCommentRes.DataBean.VideoFirstReplysBean();
        commentDomain.videoFirstReplysBean.createTime = comment.createTime;
        commentDomain.videoFirstReplysBean.content = comment.content;
        commentDomain.videoFirstReplysBean.id = comment.id;
        commentDomain.videoFirstReplysBean.createUserId = comment.createUserId;
        commentDomain.videoFirstReplysBean.createTimeString = comment.createTimeString;
        // The first-level binder reads the count from the domain fields, not from this bean field.
        commentDomain.videoFirstReplysBean.praiseNumString = "";
        // The user's own fresh comment always gets the delete button.
        commentDomain.videoFirstReplysBean.canDelete = true;
        String commentName = "";
        String icon = "";
        // Without a router the nickname and avatar stay empty strings, and the image loader falls
        // back to its error drawable.
        if (BusinessViewManager.getInstance().getRouter() != null) {
            commentName = BusinessViewManager.getInstance().getRouter().getUserNick();
            icon = BusinessViewManager.getInstance().getRouter().getUserIcon();
        }
        commentDomain.videoFirstReplysBean.nickname = commentName;
        commentDomain.videoFirstReplysBean.imagePath = icon;

        if (comments == null) {
            comments = new ArrayList<>();
        }
        // Puts the new comment at the top; if the list was empty, the placeholder disappears
        // because getItemCount now counts real rows.
        comments.add(0, commentDomain);

        BVLineCommentDomain lineCommentDomain = new BVLineCommentDomain();
        lineCommentDomain.type = ItemType.ITEM_TYPE_LINE;
        lineCommentDomain.firstId = comment.id;
        lineCommentDomain.firstReplyTime = comment.createTime;
        // The separator goes directly under the new comment and carries the same firstId, so
        // deleting the comment at level "1" removes the separator too.
        comments.add(1, lineCommentDomain);

        notifyDataSetChanged();
    }

    /**
     * 新增二级评论
     *
     * @param position
     * @param comment
     * @param secondReplyBean
     */
    public int addSecondReply(int position, BVBaseCommentDomain comment, BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean secondReplyBean) {
        // Inserts a reply the user just posted. position must be the row index of the clicked
        // comment. Returns -1 when replying to a first-level row, or when the row is neither type.
        // When replying to a reply, it returns the index of the parent first-level row.
        BVSecondCommentDomain commentDomain = new BVSecondCommentDomain();
        commentDomain.type = ItemType.ITEM_TYPE_SECOND_COMMENT;
        commentDomain.firstId = comment.firstId;
        commentDomain.firstContent = comment.firstContent;
        commentDomain.firstReplyTime = comment.firstReplyTime;

        commentDomain.secondId = secondReplyBean.id;
        commentDomain.secondContent = secondReplyBean.content;
        commentDomain.secondReplyTime = secondReplyBean.createTime;

        // Stores the passed bean itself, so the canDelete, nickname and imagePath writes below
        // also change the caller's object.
        commentDomain.secondReplysBean = secondReplyBean;
        commentDomain.secondReplysBean.canDelete = true;
        String commentName = "";
        String icon = "";
        if (BusinessViewManager.getInstance().getRouter() != null) {
            commentName = BusinessViewManager.getInstance().getRouter().getUserNick();
            icon = BusinessViewManager.getInstance().getRouter().getUserIcon();
        }
        commentDomain.secondReplysBean.nickname = commentName;
        commentDomain.secondReplysBean.imagePath = icon;

        if (comments == null) {
            comments = new ArrayList<>();
        }
        int commentCount = -1;
        if (comment instanceof BVFirstCommentDomain) {
            // The reply goes directly under its parent, so the newest reply is listed first.
            // Example: parent at 4 with secondReplysCount 2 gives a new row at 5, and the parent
            // at 4 (unshifted) gets count 3.
            comments.add(position + 1, commentDomain);
            commentCount = comments.get(position).secondReplysCount;
            //一级刷新评论数量
            comments.get(position).secondReplysCount = ++commentCount;
            // Resetting to -1 makes a reply to a first-level row report no parent index.
            commentCount = -1;
        } else if (comment instanceof BVSecondCommentDomain) {
            //二级
            int firsePosition = new BVCommentDomainConverter().indexOfFirstComment(comments, comment.firstId);
            comments.add(firsePosition + 1, commentDomain);
            commentCount = comments.get(firsePosition).secondReplysCount;
            comments.get(firsePosition).secondReplysCount = ++commentCount;
            commentCount = firsePosition;
        }

        notifyDataSetChanged();
        return commentCount;
    }


    private LayoutInflater inflater;

    /**
     * These values are stored in each domain's type field and returned unchanged by
     * getItemViewType.
     */
    public interface ItemType {
        int ITEM_TYPE_FIRST_COMMENT = 1;
        int ITEM_TYPE_SECOND_COMMENT = 2;
        int ITEM_TYPE_MORE = 3;
        int ITEM_TYPE_LINE = 4;
        int ITEM_TYPE_EMPTY = 5;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // First-level comments and replies inflate the same layout; replies are indented later in
        // bindSecondCommentHolder. Any other type value returns null.
        if (viewType == ItemType.ITEM_TYPE_EMPTY) {
            //没有消息
            View itemView = inflater.inflate(R.layout.bv_item_comment_empty, parent, false);
            return new CommentEmptyHolder(itemView);
        } else if (viewType == ItemType.ITEM_TYPE_FIRST_COMMENT) {
            View itemView = inflater.inflate(R.layout.bv_item_comment_item, parent, false);
            return new CommentHolder(itemView);
        } else if (viewType == ItemType.ITEM_TYPE_SECOND_COMMENT) {
            View itemView = inflater.inflate(R.layout.bv_item_comment_item, parent, false);
            return new CommentHolder(itemView);
        } else if (viewType == ItemType.ITEM_TYPE_MORE) {
            View itemView = inflater.inflate(R.layout.bv_item_comment_more_item, parent, false);
            return new CommentMoreHolder(itemView);
        } else if (viewType == ItemType.ITEM_TYPE_LINE) {
            View itemView = inflater.inflate(R.layout.bv_item_comment_line_item, parent, false);
            return new CommentLineHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With no data, the only row counted is the placeholder, which has nothing to bind.
        if (comments == null || comments.size() <= 0) {
            return;
        }
        BVBaseCommentDomain commentDomain = comments.get(position);
        if (commentDomain == null) {
            return;
        }
        // Separator and placeholder rows are static layouts, so only the three types below get
        // data.
        int itemType = getItemViewType(position);
        if (itemType == ItemType.ITEM_TYPE_FIRST_COMMENT) {
            bindFirstCommentHolder(holder, (BVFirstCommentDomain) commentDomain, position);
        } else if (itemType == ItemType.ITEM_TYPE_SECOND_COMMENT) {
            bindSecondCommentHolder(holder, (BVSecondCommentDomain) commentDomain, position);
        } else if (itemType == ItemType.ITEM_TYPE_MORE) {
            // The row just above the more row is the last reply already shown. It is taken
            // whenever there is a row above, and stays null otherwise.
            BVBaseCommentDomain preComment = null;
            if (position > 0) {
                preComment = comments.get(position - 1);
            }
            bindMoreHolder(holder, (BVSecondMoreCommnetDomain) commentDomain, preComment, position);
        }
    }

    /**
     * Position and preComment are captured at bind time. The structural edits in this adapter all
     * end in notifyDataSetChanged, which rebinds rows, so the captured values match the current
     * list when the row is tapped.
     */
    private void bindMoreHolder(RecyclerView.ViewHolder holder, final BVSecondMoreCommnetDomain moreCommnetDomain, final BVBaseCommentDomain preComment, final int position) {

        CommentMoreHolder commentMoreHolder = (CommentMoreHolder) holder;
        commentMoreHolder.moreTv.setText(moreCommnetDomain.moreText);
        commentMoreHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BVSecondCommentReq secondCommentReq = new BVSecondCommentReq();

                secondCommentReq.firstReplyId = moreCommnetDomain.firstId;
                // Only the pinned thread forwards the pinned reply id; other threads send an empty
                // string.
                if (!TextUtils.isEmpty(moreCommnetDomain.firstId) && moreCommnetDomain.firstId.equals(topFirstReplyId)) {
                    secondCommentReq.topSecondReplyId = topSecondReplyId;
                } else {
                    secondCommentReq.topSecondReplyId = "";
                }
                // The row above serves as the paging cursor: its secondId and secondReplyTime tell
                // the server where the loaded replies end.
                if (preComment != null) {
                    secondCommentReq.lastSecondReplyId = preComment.secondId;
                    secondCommentReq.lastSecondReplyTime = preComment.secondReplyTime;
                }
                // The page size of 10 must match the size < 10 check in onMoreCommentsLoaded,
                // which decides whether more pages remain.
                secondCommentReq.pageSize = 10;

                commentService.fetchSecondComments(secondCommentReq, new CommentCallback() {
                    @Override
                    public void onSecondCommentListSuccess(BVSecondCommentRes res) {
                        super.onSecondCommentListSuccess(res);
                        // A null response leaves the list untouched; a failure only shows a toast
                        // and keeps the more row so the user can tap again.
                        if (res != null) {
                            moreCommnetDomain.isFirstLoad = false;
                            onMoreCommentsLoaded(moreCommnetDomain, res.data, preComment, position);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showText(msg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Merges a fetched page of replies into the list around the more row. preSecondComment
     * supplies the thread fields copied onto each new row. An empty page removes the more row.
     * Otherwise the page is inserted at the more row's index, which pushes that row below the new
     * replies, or the row is removed when the page is short.
     */
    private void onMoreCommentsLoaded(BVSecondMoreCommnetDomain moreCommnetDomain, List<BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean> moreSecondCommentList, BVBaseCommentDomain preSecondComment, int moreCommentPosition) {
        moreCommnetDomain.lastSencondId = preSecondComment.secondId;
        moreCommnetDomain.lastSecondContent = preSecondComment.secondContent;
        moreCommnetDomain.moreText = context.getString(R.string.bv_more_comment);
        if (ListUtils.isEmpty(moreSecondCommentList)) {
            comments.remove(moreCommentPosition);
            notifyDataSetChanged();
        } else {
            List<BVBaseCommentDomain> tempComments = new ArrayList<>();
            String lastSencondId = "";
            String lastSecondContent = "";
            String lastSecondReplyTime = "";
            // Each fetched bean becomes a reply row that inherits the parent's firstId,
            // firstContent and firstReplyTime from the row above. Like state is copied onto the
            // domain so updatePraiseState can match it later.
            for (int i = 0; i < moreSecondCommentList.size(); i++) {
                BVSecondCommentDomain domain = new BVSecondCommentDomain();
                domain.firstId = preSecondComment.firstId;
                domain.firstContent = preSecondComment.firstContent;
                domain.firstReplyTime = preSecondComment.firstReplyTime;
                domain.secondId = moreSecondCommentList.get(i).id;
                domain.secondContent = moreSecondCommentList.get(i).content;
                domain.secondReplyTime = moreSecondCommentList.get(i).createTime;
                domain.type = ItemType.ITEM_TYPE_SECOND_COMMENT;

                domain.isPraise = moreSecondCommentList.get(i).isPraise;
                domain.praiseNumString = moreSecondCommentList.get(i).praiseNumString;
                domain.secondReplysBean = moreSecondCommentList.get(i);
                tempComments.add(domain);

                // The last fetched item becomes the cursor stored on the more row for the next
                // tap.
                if (i == (moreSecondCommentList.size() - 1)) {
                    lastSencondId = moreSecondCommentList.get(i).id;
                    lastSecondContent = moreSecondCommentList.get(i).content;
                    lastSecondReplyTime = moreSecondCommentList.get(i).createTime;
                }
            }

            // Fewer than 10 results means the thread is exhausted. Example: more row at 7 with 4
            // results: it is removed, and the 4 replies fill 7 to 10. With 10 results they fill 7
            // to 16 and the more row moves to 17.
            if (ListUtils.isEmpty(moreSecondCommentList) || moreSecondCommentList.size() < 10) {
                comments.remove(moreCommentPosition);
            } else {
                moreCommnetDomain.firstId = preSecondComment.firstId;
                moreCommnetDomain.firstContent = preSecondComment.firstContent;
                moreCommnetDomain.firstReplyTime = preSecondComment.firstReplyTime;
                moreCommnetDomain.lastSencondId = lastSencondId;
                moreCommnetDomain.lastSecondContent = lastSecondContent;
                moreCommnetDomain.lastSencondReplyTime = lastSecondReplyTime;
                moreCommnetDomain.moreText = context.getString(R.string.bv_more_comment);
            }

            comments.addAll(moreCommentPosition, tempComments);

            notifyDataSetChanged();
        }
    }

    /**
     * Binds a first-level comment. Name, text and delete/author flags come from the wrapped bean,
     * while the like state and count come from the domain fields, which updatePraiseState keeps
     * current after a like.
     */
    private void bindFirstCommentHolder(RecyclerView.ViewHolder holder, BVFirstCommentDomain commentDomain, final int firstCommentPosition) {
        //各种状态设置
        final BVCommentRes.DataBean.VideoFirstReplysBean theComment = commentDomain.videoFirstReplysBean;

        final CommentHolder commentHolder = (CommentHolder) holder;

        ImageManager.getInstance().with(context).load(theComment.imagePath).error(R.drawable.bv_item_view_shop_default).into(commentHolder.mUserIconNi);

        commentHolder.mUserNameTv.setText(theComment.nickname);
        // An empty reply-to name means buildCommentText adds no reply prefix.
        commentHolder.mCommentDescTv.setText(buildCommentText("", theComment.content, theComment.createTimeString));

        // The selected state is the single source for both the icon and the like/unlike choice in
        // likeComment.
        commentHolder.mPraiseIconIv.setSelected(commentDomain.isPraise);
        commentHolder.mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bv_heart_scale);
                commentHolder.mPraiseIconIv.startAnimation(animation);
                // "1" marks a first-level comment for both the like request and updatePraiseState;
                // the same TextView is passed for the color and count arguments.
                likeComment("1", theComment.id, commentHolder.mPraiseIconIv, commentHolder.mPraiseDescTv, commentHolder.mPraiseDescTv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A missing or zero count shows as a single space so the row keeps its height.
        setTextOrDefault(commentHolder.mPraiseDescTv, commentDomain.praiseNumString, " ");
        // Reads the selected state just set from the model, so the color matches the icon.
        setPraiseTextColor(commentHolder.mPraiseDescTv, commentHolder.mPraiseIconIv.isSelected());

        //自己的评论才可以删除
        if (theComment.canDelete) {
            commentHolder.mDelCommentIv.setVisibility(View.VISIBLE);
        } else {
            commentHolder.mDelCommentIv.setVisibility(View.GONE);
        }

        // showAuthor controls whether the author tag is visible on this row.
        if (theComment.showAuthor) {
            commentHolder.mAuthorTv.setVisibility(View.VISIBLE);
        } else {
            commentHolder.mAuthorTv.setVisibility(View.GONE);
        }

        commentHolder.mDelCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Level "1" makes removeComment drop every row of this thread after a confirmed
                // delete.
                showDeleteDialog(theComment.id, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bindCommentClicks(commentHolder, commentDomain, firstCommentPosition);
    }

    /**
     * Binds a reply row. Replies have their own view type, so RecyclerView pools their holders
     * apart from first-level ones. The indent and smaller avatar set here therefore never appear
     * on first-level rows. Unlike first-level rows, the like state is read from the bean.
     */
    private void bindSecondCommentHolder(RecyclerView.ViewHolder holder, BVSecondCommentDomain commentDomain, final int firstCommentPosition) {
        //各种状态设置
        final BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean theComment = commentDomain.secondReplysBean;

        final CommentHolder commentHolder = (CommentHolder) holder;
        // Replies are indented 40dp from the list's left edge.
        int leftWidth = (int) BVScreenUtils.dp2px(context, 40);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commentHolder.commentItemLayout.getLayoutParams();
        layoutParams.leftMargin = leftWidth;

        //icon调整
        ViewGroup.LayoutParams iconLayoutParams = commentHolder.mUserIconNi.getLayoutParams();
        // Replies use a 23dp square avatar.
        iconLayoutParams.width = (int) BVScreenUtils.dp2px(context, 23);
        iconLayoutParams.height = (int) BVScreenUtils.dp2px(context, 23);
        commentHolder.mUserIconNi.setLayoutParams(iconLayoutParams);

        ImageManager.getInstance().with(context).load(theComment.imagePath).error(R.drawable.bv_item_view_shop_default).into(commentHolder.mUserIconNi);

        commentHolder.mUserNameTv.setText(theComment.nickname);
        // Reply text is prefixed with the nickname of the user being replied to when the bean has
        // one.
        commentHolder.mCommentDescTv.setText(buildCommentText(theComment.beReplyUserNickname, theComment.content, theComment.createTimeString));

        commentHolder.mPraiseIconIv.setSelected(theComment.isPraise);
        commentHolder.mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bv_heart_scale);
                commentHolder.mPraiseIconIv.startAnimation(animation);
                // "2" marks a reply, so updatePraiseState matches by secondId and also updates
                // this bean.
                likeComment("2", theComment.id, commentHolder.mPraiseIconIv, commentHolder.mPraiseDescTv, commentHolder.mPraiseDescTv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setTextOrDefault(commentHolder.mPraiseDescTv, theComment.praiseNumString, " ");
        setPraiseTextColor(commentHolder.mPraiseDescTv, commentHolder.mPraiseIconIv.isSelected());

        //自己的评论才可以删除
        if (theComment.canDelete) {
            commentHolder.mDelCommentIv.setVisibility(View.VISIBLE);
        } else {
            commentHolder.mDelCommentIv.setVisibility(View.GONE);
        }

        if (theComment.showAuthor) {
            commentHolder.mAuthorTv.setVisibility(View.VISIBLE);
        } else {
            commentHolder.mAuthorTv.setVisibility(View.GONE);
        }
        commentHolder.mDelCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Level "2" removes only this reply row and lowers its parent's reply count.
                showDeleteDialog(theComment.id, "2");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bindCommentClicks(commentHolder, commentDomain, firstCommentPosition);

    }

    /**
     * Both gestures report the clicked row and its row index (the parameter is named
     * firstCommentPosition, but it holds this row's own position). For a first-level row this is
     * the index addSecondReply expects.
     */
    private void bindCommentClicks(final CommentHolder commentHolder, final BVBaseCommentDomain commentDomain, final int firstCommentPosition) {
        commentHolder.commentItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (replayListener != null) {
                    replayListener.onReplay(commentDomain, firstCommentPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The long press always returns true, so the event is consumed even when no listener is
        // set.
        commentHolder.commentItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onLongPress(commentDomain, firstCommentPosition);
                }
                return true;
            }
        });
    }

    /**
     * A null or empty list reports the placeholder type for the single counted row; otherwise the
     * row's stored type is used.
     */
    @Override
    public int getItemViewType(int position) {
        if (comments != null && comments.size() > 0) {
            return comments.get(position).type;
        } else {
            return ItemType.ITEM_TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0, so the placeholder row can appear.
        return comments == null || comments.size() <= 0 ? 1 : comments.size();
    }

    /**
     * Holds the label of a load-more row; bindMoreHolder sets its text and tap action.
     */
    class CommentMoreHolder extends RecyclerView.ViewHolder {
        public TextView moreTv;

        public CommentMoreHolder(@NonNull View itemView) {
            super(itemView);
            moreTv = itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Shared by first-level comments and replies, since both inflate the same layout.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        public RelativeLayout commentItemLayout;
        public NiceImageView mUserIconNi;
        public TextView mUserNameTv;
        public TextView mCommentDescTv;

        public RelativeLayout mPraiseLayout;
        public ImageView mPraiseIconIv;
        public TextView mPraiseDescTv;
        public TextView mDelCommentIv;
        public TextView mAuthorTv;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            commentItemLayout = itemView.findViewById(R.id.comment_item_layout);

            mUserIconNi = itemView.findViewById(R.id.user_icon_iv);
            mUserNameTv = itemView.findViewById(R.id.user_name_tv);
            mCommentDescTv = itemView.findViewById(R.id.comment_des_tv);

            mPraiseLayout = itemView.findViewById(R.id.praise_layout);
            mPraiseIconIv = itemView.findViewById(R.id.comment_praise_icon);
            mPraiseDescTv = itemView.findViewById(R.id.comment_praise_des);
            mDelCommentIv = itemView.findViewById(R.id.comment_del_tv);

            mAuthorTv = itemView.findViewById(R.id.author_tv);
        }
    }

    /**
     * Separator rows show a fixed layout and bind no data.
     */
    class CommentLineHolder extends RecyclerView.ViewHolder {
        public CommentLineHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shown as the single row when there are no comments.
     */
    class CommentEmptyHolder extends RecyclerView.ViewHolder {
        public CommentEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows defaultStr for null, empty or "0", so a zero like count appears blank.
     */
    private void setTextOrDefault(TextView mExpandableTextView, String textOriginal, String defaultStr) {
        if (TextUtils.isEmpty(textOriginal) || "0".equals(textOriginal)) {
            mExpandableTextView.setText(defaultStr);
        } else {
            mExpandableTextView.setText(textOriginal);
        }
    }

    /**
     * Builds "prefix + content + space + time". The time is drawn at 11sp in grey, and the name
     * inside the prefix is grey. Example: name "Bo", content "hi", time "5m". The prefix has 6
     * chars, so the display string has 8 and the full text has 11. The time span covers 8 to 11,
     * including the space. The name span covers 2 to 5, which skips the two leading prefix
     * characters and the trailing colon.
     */
    private SpannableString buildCommentText(String preCommentBeReplayName, String commentNameContent, String commentTime) {

        String preStr = "";
        //有回复谁的人
        if (!TextUtils.isEmpty(preCommentBeReplayName)) {
            preStr = "回复 " + preCommentBeReplayName + "：";
        }
        //具体内容
        String needDisplayStr = preStr + commentNameContent;

        //最后跟时间
        String endTime = "";
        if (!TextUtils.isEmpty(commentTime)) {
            endTime = commentTime;
        }

        // The separating space is added even when the time is empty, but it only gets styled when
        // a time exists.
        String commentContent = needDisplayStr + " " + endTime;

        SpannableString spannableString = new SpannableString(commentContent);

        if (!TextUtils.isEmpty(endTime)) {

            int endStart = needDisplayStr.length();
            int endEnd = commentContent.length();
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.sp2px(context, 11)), endStart, endEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), endStart, endEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (!TextUtils.isEmpty(preStr)) {
            // Starting at 2 skips the leading two-character reply word; ending at length - 1
            // leaves the closing colon in the normal color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, preStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Sends the delete request. Only a success edits the local list and shows the confirmation; a
     * failure shows the server message and leaves every row in place.
     */
    private void deleteComment(final String commentId, final String levelType) {
        BVDelCommentReq delCommentReq = new BVDelCommentReq();
        delCommentReq.id = commentId;
        delCommentReq.levelType = levelType;
        commentService.deleteComment(delCommentReq, new CommentCallback() {
            @Override
            public void onSuccessDelComment() {
                removeComment(commentId, levelType);
                ToastUtils.showText(context.getString(R.string.bv_comment_del_sucess));
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Level "1" gathers every row sharing the comment's firstId (the comment, its replies, its
     * more row and its separator). They are removed after the loop so indexes do not shift
     * mid-scan, and the parent's reply count is remembered. Level "2" removes the first matching
     * reply row and lowers its parent's count. The host is then told to refresh, with the
     * remembered count plus one.
     */
    private void removeComment(String commentId, String levelType) {
        if (comments == null) {
            return;
        }

        List<BVBaseCommentDomain> tempDeleteComments = new ArrayList<>();

        int firstCommentCount = 0;
        for (int i = 0; i < comments.size(); i++) {
            if ("1".equals(levelType)) {

                // firstId matching also catches the thread's reply, more and separator rows,
                // because they all carry the parent's firstId.
                if (commentId.equals(comments.get(i).firstId)) {
                    tempDeleteComments.add(comments.get(i));

                    if (ItemType.ITEM_TYPE_FIRST_COMMENT == comments.get(i).type) {
                        firstCommentCount = comments.get(i).secondReplysCount;
                    }

                }
            } else if ("2".equals(levelType)) {

                //二级评论
                if (commentId.equals(comments.get(i).secondId) && ItemType.ITEM_TYPE_SECOND_COMMENT == comments.get(i).type) {
                    // The parent is found before the reply is removed, while the list is still
                    // intact.
                    int preFirstPosition = new BVCommentDomainConverter().indexOfFirstComment(comments, comments.get(i).firstId);
                    comments.get(preFirstPosition).secondReplysCount = comments.get(preFirstPosition).secondReplysCount - 1;

                    // Removing inside the loop is only done together with the break below, so the
                    // shifted indexes are never visited.
                    comments.remove(i);

                    break;
                }

            }
        }

        if ("1".equals(levelType)) {
            comments.removeAll(tempDeleteComments);
        }
        notifyDataSetChanged();

        //要再刷新其他相关评论的一个位置
        if (refreshListener != null) {
            // For level "2", firstCommentCount stays 0, so 1 is passed. For a first-level comment
            // with 3 replies, 4 is passed.
            refreshListener.onRefreshCommentPage(OnRefreshListener.OPERATOR_DEL, comments, firstCommentCount + 1);
        }
    }

    /**
     * operateType "1" likes an unselected comment and "2" unlikes a selected one. On success the
     * icon flips, the count shows the server's string, and the model is synced so rebinding keeps
     * the new state. On failure the icon is unchanged and its color is reapplied.
     */
    private void likeComment(final String commentType, final String commentId, final ImageView praiseIv, final TextView praiseDesIv, final TextView praiseDescIv) {
        BVLikeReq likeReq = new BVLikeReq();
        likeReq.id = commentId;
        likeReq.type = commentType;
        likeReq.operateType = !praiseIv.isSelected() ? "1" : "2";
        commentService.likeComment(likeReq, new CommentCallback() {
            @Override
            public void onSuccess(BVLikeRes.DataBean dataBean) {
                // The views are updated directly instead of through notify, so the tapped row
                // changes at once without a full rebind.
                praiseIv.setSelected(!praiseIv.isSelected());

                setPraiseTextColor(praiseDesIv, praiseIv.isSelected());

                setTextOrDefault(praiseDescIv, "" + dataBean.priseCountStr, " ");

                updatePraiseState(commentType, commentId, "" + dataBean.priseCountStr, praiseIv.isSelected());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showText(msg);

                setPraiseTextColor(praiseDesIv, praiseIv.isSelected());
            }
        });
    }

    /**
     * Selected counts use the highlight color resource; unselected ones use the default text
     * color.
     */
    private void setPraiseTextColor(TextView praiseDesIv, boolean isSelected) {
        if (isSelected) {
            praiseDesIv.setTextColor(context.getResources().getColor(R.color.bv_B20FD3));
        } else {
            praiseDesIv.setTextColor(context.getResources().getColor(R.color.bv_262c32));
        }
    }

    /**
     * Writes the like result back into the first matching row so a later rebind shows the same
     * state. It does not notify, because the visible views were already updated in likeComment.
     */
    private void updatePraiseState(String commentType, String commentId, String praiseCount, boolean isPraise) {
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            if ("1".equals(commentType)) {
                // For type "1" this stops at the first row in list order with that firstId;
                // replies carry the same firstId.
                if (commentId.equals(comments.get(i).firstId)) {
                    comments.get(i).praiseNumString = praiseCount;
                    comments.get(i).isPraise = isPraise;
                    break;
                }
            } else {
                if (commentId.equals(comments.get(i).secondId)) {
                    comments.get(i).praiseNumString = praiseCount;
                    comments.get(i).isPraise = isPraise;
                    // Reply rows render likes from their bean, so the bean is updated as well as
                    // the domain fields.
                    if (comments.get(i) instanceof BVSecondCommentDomain) {
                        ((BVSecondCommentDomain) comments.get(i)).secondReplysBean.praiseNumString = praiseCount;
                        ((BVSecondCommentDomain) comments.get(i)).secondReplysBean.isPraise = isPraise;
                    }
                    break;
                }
            }
        }
    }

    /**
     * The three listeners are optional; each call site checks for null before using them.
     */
    private OnRefreshListener refreshListener;

    private OnReplayListener replayListener;

    private OnLongPressListener longPressListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    public void setOnReplayListener(OnReplayListener onReplayListener) {
        this.replayListener = onReplayListener;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.longPressListener = onLongPressListener;
    }

    /**
     * After a delete, the host receives OPERATOR_DEL, the live list and the count computed in
     * removeComment.
     */
    public interface OnRefreshListener {
        static final int OPERATOR_ADD = 1;
        static final int OPERATOR_DEL = 2;

        void onRefreshCommentPage(int refreshType, List<BVBaseCommentDomain> comments, int firstPosition);
    }

    public interface OnLongPressListener {
        void onLongPress(BVBaseCommentDomain commentDomain, int firstPosition);
    }

    public interface OnReplayListener {
        void onReplay(BVBaseCommentDomain commentDomain, int firstPosition);
    }


    /**
     * Shows a confirm dialog for a delete. Cancel only dismisses it. Confirm starts the delete
     * request and closes the dialog at once, without waiting for the result, which arrives later
     * in deleteComment's callback.
     */
    private void showDeleteDialog(final String commentId, final String levelType) {
        View view = inflater.inflate(R.layout.bv_item_comment_del_dialog, null);
        TextView msgTv = view.findViewById(R.id.message);
        msgTv.setText(context.getString(R.string.bv_comment_del_msg));

        // The cast needs the adapter's context to be an Activity; any other Context throws here.
        final BVWidthRatioDialog dialog = new BVWidthRatioDialog((Activity) context, view);
        dialog.show();

        //取消按钮
        view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确认按钮
        view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteComment(commentId, levelType);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
