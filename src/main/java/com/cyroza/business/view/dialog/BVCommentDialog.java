/*
 * Bottom-anchored DialogFragment that shows paged comments for one video and posts comments or
 * replies. onCreateView reads the arguments, builds the views and requests the first page;
 * load-more then fetches later pages, using the last list item as a cursor. Posting, adapter
 * callbacks and the first load all set replysCount and the title, and domains tracks the adapter's
 * list. createReq is shared between taps: the input field resets it to level 1, while replying to
 * an item fills it for level 2 before the input dialog opens. On dismiss the count goes to the
 * close listener.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVCommentReq;
import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.BVCreateCommentReq;
import com.cyroza.business.view.bean.BVCreateCommentRes;
import com.cyroza.business.view.bean.domain.BVBaseCommentDomain;
import com.cyroza.business.view.bean.domain.BVFirstCommentDomain;
import com.cyroza.business.view.bean.domain.BVSecondCommentDomain;
import com.cyroza.business.view.utils.BVScreenUtils;
import com.cyroza.business.view.dialog.adapter.BVItemCommentAdapter;
import com.cyroza.business.view.dialog.comment.BVCommentDomainConverter;
import com.cyroza.business.view.dialog.comment.BVSuccessToastUtils;
import com.cyroza.business.view.service.CommentCallback;
import com.cyroza.business.view.service.CommentService;
import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout;
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.listener.SimpleMultiPurposeListener;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BVCommentDialog extends DialogFragment implements View.OnClickListener {

    private RecyclerView mCommentList;
    private BVItemCommentAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created once in initViews and reused for every comment and reply; showInputDialog skips it
     * while it is already added.
     */
    private BVInputTextMsgDialog inputDialog;
    /**
     * 一级回复id
     */
    private String topFirstReplyId;
    /**
     * 二级回复id
     */
    private String topSecondReplyId;

    /**
     * Read from the videoid argument and copied into every list and create request;
     * onFirstPageLoaded also overwrites it with its topic argument.
     */
    private String videoId;

    private CommentService commentService;
    private Context mContext;
    private OnCommentCloseListener closeListener;

    /**
     * Count shown in the title: set from the first page, raised by one per post, lowered on
     * removals and floored at zero, then passed as a string on dismiss.
     */
    private int replysCount;

    /**
     * The from argument; sent as the create request type and as the report dialog's source type.
     */
    private int from;

    private TextView mTitleTv;

    /**
     * Item and position chosen by the last reply tap; they are read only when a level 2 post
     * succeeds, so a reply tap must come before such a post.
     */
    private BVBaseCommentDomain replyTarget;
    //评论项的位置
    private int replyPosition;

    /**
     * Shared request object: onClick replaces it for a new top-level comment, onReplay mutates the
     * current one, and sendComment fills in the remaining fields before sending.
     */
    private BVCreateCommentReq createReq = new BVCreateCommentReq();

    /**
     * Working copy of the list, used for paging cursors; the first load and adapter refresh
     * callbacks replace it, and load-more appends to it.
     */
    private List<BVBaseCommentDomain> domains;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a full-screen floating style; setDialogHeight later sizes the window to 65% of
        // the screen height.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bv_dialogFullScreen_floating);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv_comment_dialog, container, false);
        // Order matters: arguments must be read before initViews hands the top reply ids to the
        // adapter and before initData requests the first page with videoId.
        readArguments();
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for string lookups, toasts and child dialogs; every view and callback below depends
        // on it.
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_NOTHING keeps this window from resizing when the keyboard opens for the
            // separate input dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = R.style.bv_DialogBottomAnim;
            attributes.dimAmount = 0.6f;
            window.setAttributes(attributes);
        }
        return dialog;
    }


    /**
     * Makes the window full width and 65% of the screen height, so a 2000 px screen gives 1300 px;
     * getDialog() is used without a null check, so this must run while the fragment is shown as a
     * dialog.
     */
    private void setDialogHeight() {
        Dialog dialog = getDialog();
        double d = 0.65;
        double dialogHeight = BVScreenUtils.getScreenHeight(mContext) * d;
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The cast truncates, so 2001 * 0.65 = 1300.65 becomes 1300.
            params.height = (int) dialogHeight;
            dialog.getWindow().setAttributes(params);
        }
    }

    private void initViews(View view) {
        mTitleTv = view.findViewById(R.id.titleTv);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        TextView commentEt = view.findViewById(R.id.commentEt);
        mRefreshLayout = view.findViewById(R.id.commentRefreshLayout);
        setupRefreshLayout(mRefreshLayout);
        mCommentList = view.findViewById(R.id.commentListRv);

        closeIv.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mCommentList.setLayoutManager(layoutManager);
        mAdapter = new BVItemCommentAdapter(mContext);
        mCommentList.setAdapter(mAdapter);
        // domains is still null at this point because initData runs after initViews; the real list
        // arrives through onFirstPageLoaded.
        mAdapter.setComments(domains, topFirstReplyId, topSecondReplyId);

        // The adapter reports list changes here with a type and a count; updateCommentCount
        // decides how each type moves replysCount.
        mAdapter.setOnRefreshListener(new BVItemCommentAdapter.OnRefreshListener() {
            @Override
            public void onRefreshCommentPage(int type, List<BVBaseCommentDomain> comments, int num) {
                updateCommentCount(type, comments, num);
            }
        });

        mAdapter.setOnReplayListener(new BVItemCommentAdapter.OnReplayListener() {
            @Override
            public void onReplay(BVBaseCommentDomain bvBaseCommentDomain, int position) {
                // Stored so that a successful level 2 post can insert the reply under this item in
                // sendComment.
                replyTarget = bvBaseCommentDomain;
                replyPosition = position;
                // Every reply is sent as level 2 under the tapped item's first-level id, whether
                // the tapped item is first or second level.
                createReq.levelType = "2";
                createReq.firstReplyId = bvBaseCommentDomain.firstId;
                // Cleared first so a reply to a first-level item never carries over the target of
                // an earlier second-level reply.
                createReq.beReplyId = null;
                createReq.beReplyUserId = null;
                String name = "";
                // Items of type 1 and 2 are cast to their subclasses; any other type leaves name
                // empty, so the hint ends at the @ sign.
                if (1 == bvBaseCommentDomain.type) {
                    BVFirstCommentDomain bean = (BVFirstCommentDomain) bvBaseCommentDomain;
                    if (bean.videoFirstReplysBean != null) {
                        name = bean.videoFirstReplysBean.nickname;
                    }
                } else if (2 == bvBaseCommentDomain.type) {
                    BVSecondCommentDomain bean = (BVSecondCommentDomain) bvBaseCommentDomain;
                    // A reply to a second-level item targets that reply and its author; for a
                    // first-level item both stay null.
                    createReq.beReplyId = bean.secondId;
                    if (bean.secondReplysBean != null) {
                        createReq.beReplyUserId = bean.secondReplysBean.createUserId;
                    }
                    if (bean.secondReplysBean != null) {
                        name = bean.secondReplysBean.nickname;
                    }
                }
                showInputDialog("回复 @" + name);
            }
        });

        mAdapter.setOnLongPressListener(new BVItemCommentAdapter.OnLongPressListener() {
            @Override
            public void onLongPress(BVBaseCommentDomain bvBaseCommentDomain, int position) {
                // A new report dialog is built on each long press; an item whose type is neither 1
                // nor 2 gets no target before it is shown.
                BVCommentReportDialog dialog = new BVCommentReportDialog(mContext);
                if (1 == bvBaseCommentDomain.type) {
                    dialog.setReportTarget(from, bvBaseCommentDomain.firstId, bvBaseCommentDomain.firstContent);
                } else if (2 == bvBaseCommentDomain.type) {
                    dialog.setReportTarget(from, bvBaseCommentDomain.secondId, bvBaseCommentDomain.secondContent);
                }
                dialog.show();
            }
        });

        commentEt.setOnClickListener(this);

        inputDialog = new BVInputTextMsgDialog();
        inputDialog.setOnTextSendListener(new BVInputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(View v, String msg, boolean isBarrageShow) {
                // Length is counted in UTF-16 chars: empty text or more than 100 chars shows a
                // toast and sends nothing, while exactly 100 is accepted.
                if (msg.length() == 0) {
                    ToastUtils.showText("您还没有输入评论哦");
                } else if (msg.length() > 100) {
                    ToastUtils.showText("最多只能输入100个字哦");
                } else {
                    sendComment(msg);
                }
            }
        });

        setDialogHeight();
    }

    private void showInputDialog(String hostStr) {
        // isAdded prevents the same fragment instance from being shown twice, for example on a
        // quick double tap.
        if (inputDialog != null && !inputDialog.isAdded()) {
            inputDialog.setHint(hostStr);
            // getFragmentManager() is this fragment's own manager, so the input dialog is added
            // alongside this dialog and not as its child.
            inputDialog.show(getFragmentManager(), "InputTextMsgDialog");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    private void readArguments() {
        Bundle data = getArguments();
        // Without arguments every field keeps its default: from is 0 and the video and top ids are
        // null.
        if (data != null) {
            from = data.getInt("from");
            videoId = data.getString("videoid");
            topFirstReplyId = data.getString("topFirstReplyId");
            topSecondReplyId = data.getString("topSecondReplyId");
        }
    }

    private void initData() {
        // Starts with an empty list, so a load-more that fires before the first page returns sends
        // no cursor.
        domains = new ArrayList<>();
        commentService = new CommentService();
        // The first request carries reqFlag true and no cursor, and its result goes to
        // onFirstPageLoaded.
        requestComments(true);
    }


    private void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                requestComments(false);
            }
        });

        // Pull-to-refresh is off; only load-more at the bottom triggers further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Type 2 subtracts num and clamps at zero, so 3 minus 5 gives 0; type 1 adds exactly one
     * whatever num is; any other type only replaces domains and redraws the title.
     */
    private void updateCommentCount(int type, List<BVBaseCommentDomain> comments, int num) {
        // Adopts the caller's list so later paging cursors use its last item.
        domains = comments;
        if (type == 2) {
            replysCount -= num;
            if (replysCount <= 0) {
                replysCount = 0;
            }
        } else if (type == 1) {
            replysCount += 1;
        }

        setTitleText(mTitleTv, replysCount, mContext.getString(R.string.bv_comment_title));
    }

    private void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showText(mContext.getString(R.string.bv_comment_empty_tip));
            return;
        }
        // Top-level comments send empty strings, not null, for the reply target fields.
        if ("1".equals(createReq.levelType)) {
            createReq.beReplyUserId = "";
            createReq.beReplyId = "";
        }
        createReq.videoId = videoId;
        createReq.content = content;
        createReq.source = 1;
        createReq.type = from;
        commentService.createComment(createReq, new CommentCallback() {
            @Override
            public void onSuccessCreateComment(BVCreateCommentRes response) {
                super.onSuccessCreateComment(response);
                if (response.data != null) {
                    // The branch follows createReq.levelType: level 1 adds at the top and scrolls
                    // to position 0, while level 2 inserts under replyTarget and scrolls only when
                    // the adapter returns a position of 0 or more.
                    if ("1".equals(createReq.levelType)) {
                        mAdapter.addFirstReply(response.data);
                        mCommentList.smoothScrollToPosition(0);
                    } else if ("2".equals(createReq.levelType)) {
                        int pos = mAdapter.addSecondReply(replyPosition, replyTarget, response.data);
                        if (pos > -1) {
                            mCommentList.smoothScrollToPosition(pos);
                        }
                    }
                    // The count rises by one for either level, and the adapter's list replaces
                    // domains.
                    List<BVBaseCommentDomain> comments = mAdapter.getComments();
                    updateCommentCount(1, comments, 0);
                    // The coin dialog appears only when isWin is 1 and a message is present;
                    // otherwise, or when data is missing, the ordinary success toast is shown.
                    if (response.data.matchEncourageInfo != null && response.data.matchEncourageInfo.isWin == 1 && !TextUtils.isEmpty(response.data.matchEncourageInfo.tipsMessageNew)) {
                        BVGetCoinDialog bvGetCoinDialog = BVGetCoinDialog.newInstance(response.data.matchEncourageInfo.tipsMessageNew);
                        bvGetCoinDialog.show(getFragmentManager(), "BVGetCoinDialog");
                    } else {
                        BVSuccessToastUtils.showSuccessToast(mContext, mContext.getString(R.string.bv_comment_create_sucess));
                    }
                } else {
                    BVSuccessToastUtils.showSuccessToast(mContext, mContext.getString(R.string.bv_comment_create_sucess));
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * A count of zero shows the plain title; any other count fills the numbered format.
     */
    private void setTitleText(TextView titleTv, int replysCount, String defaultTitle) {
        if (replysCount != 0) {
            titleTv.setText(String.format(mContext.getString(R.string.bv_comment_title_num), replysCount));
        } else {
            titleTv.setText(defaultTitle);
        }
    }


    /**
     * Does nothing before the views exist; true switches to the no-more-data state, while false
     * ends the spinner and keeps load-more enabled.
     */
    public void finishLoadMore(boolean isNeedShowNoMoreData) {
        if (mRefreshLayout == null) {
            return;
        }
        if (isNeedShowNoMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void requestComments(boolean isFirstRequest) {
        BVCommentReq bvCommentReq = new BVCommentReq();
        bvCommentReq.videoId = videoId;
        bvCommentReq.topFirstReplyId = topFirstReplyId;
        bvCommentReq.topSecondReplyId = topSecondReplyId;
        bvCommentReq.reqFlag = isFirstRequest;
        if (!isFirstRequest) {
            // The cursor is the last item's first-level id and time; with an empty list the
            // request goes out without one.
            if (!ListUtils.isEmpty(domains)) {
                BVBaseCommentDomain bvBaseCommentDomain = domains.get(domains.size() - 1);
                bvCommentReq.lastFirstReplyId = bvBaseCommentDomain.firstId;
                bvCommentReq.lastFirstReplyTime = bvBaseCommentDomain.firstReplyTime;
            }
        }
        // Page size 10 must match the size check in appendComments, which treats any page shorter
        // than 10 as the last one.
        bvCommentReq.pageSize = 10;
        commentService.fetchFirstComments(bvCommentReq, new CommentCallback() {
            @Override
            public void onCommentListSuccess(BVCommentRes response) {
                if (isFirstRequest) {
                    onFirstPageLoaded(videoId, response);
                } else {
                    appendComments(response);
                }
            }

            @Override
            public void onFail(String msg) {
                // Falls back to a generic error text when msg is empty, then re-enables load-more
                // so the user can try again.
                Toast.makeText(mContext, TextUtils.isEmpty(msg) ? mContext.getString(R.string.bv_data_error) : msg, Toast.LENGTH_LONG).show();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
    }

    /**
     * 加载更多将数据添加到列表
     */
    private void appendComments(BVCommentRes response) {
        // A missing response, missing data or an empty page ends paging in the no-more-data state.
        if (response == null || response.data == null || ListUtils.isEmpty(response.data.firstReplysRes)) {
            finishLoadMore(true);
            return;
        }
        domains.addAll(new BVCommentDomainConverter().buildCommentItems(response.data.firstReplysRes));
        mAdapter.setComments(domains, topFirstReplyId, topSecondReplyId);
        // For example, 10 new items keep load-more open, while 7 mark the end.
        finishLoadMore(response.data.firstReplysRes.size() < 10);
    }

    /**
     * 第一次加载数据
     */
    public void onFirstPageLoaded(String topic, BVCommentRes response) {
        // Replaces videoId with the given topic; requestComments passes videoId itself, so along
        // that path the value does not change.
        videoId = topic;
        if (response != null && response.data != null) {
            // A missing response keeps the previous count, but the title is still redrawn.
            replysCount = response.data.replysCount;
        }
        setTitleText(mTitleTv, replysCount, mContext.getString(R.string.bv_comment_title));
        if (response != null && response.data != null) {
            // An empty first page disables load-more, yet domains is still rebuilt from that list.
            if (ListUtils.isEmpty(response.data.firstReplysRes)) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            domains = new BVCommentDomainConverter().buildCommentItems(response.data.firstReplysRes);
        }
        // Runs even when response is null, pushing the current list to the adapter again.
        mAdapter.setComments(domains, topFirstReplyId, topSecondReplyId);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeIv) {
            dismiss();
        } else if (i == R.id.commentEt) {
            // A new object discards any reply target left by an earlier reply tap.
            createReq = new BVCreateCommentReq();
            createReq.levelType = "1";
            showInputDialog(getString(R.string.bv_comment_input_hint));
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any request this instance makes afterwards sends empty top ids.
        topFirstReplyId = "";
        topSecondReplyId = "";
        if (closeListener != null) {
            // Reports the final count as a string, for example "12".
            closeListener.commentClose(String.valueOf(replysCount));
        }
    }

    public void setOnCommentCloseListener(OnCommentCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Callback that receives the comment count as a string when the dialog closes.
     */
    public interface OnCommentCloseListener {

        void commentClose(String num);
    }
}
