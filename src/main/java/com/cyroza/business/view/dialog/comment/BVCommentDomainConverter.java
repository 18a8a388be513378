/*
 * Flattens first-level comments and their second-level replies into one ordered list of display
 * items. Each item is tagged with a type: 1 for a first-level comment, 2 for a reply, 3 for an
 * "expand more" row and 4 for a divider. Items copy their parent's id, content and time. Comments
 * and replies also copy the id, content and time of the last first-level comment and of the last
 * reply under their parent. indexOfFirstComment finds a first-level item in such a list by its id.
 */
package com.cyroza.business.view.dialog.comment;

import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.domain.BVBaseCommentDomain;
import com.cyroza.business.view.bean.domain.BVFirstCommentDomain;
import com.cyroza.business.view.bean.domain.BVLineCommentDomain;
import com.cyroza.business.view.bean.domain.BVSecondCommentDomain;
import com.cyroza.business.view.bean.domain.BVSecondMoreCommnetDomain;
import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BVCommentDomainConverter {

    /**
     * Returns null, not an empty list, for null or empty input. Example: comment A has two replies
     * and secondReplysCount 5, and comment B has none and count 0. The result is [1, 2, 2, 3 ("展开
     * 4 条回复"), 4, 1, 4].
     */
    public List<BVBaseCommentDomain> buildCommentItems(List<BVCommentRes.DataBean.VideoFirstReplysBean> videoFirstReplys) {
        if (ListUtils.isEmpty(videoFirstReplys)) {
            return null;
        }

        List<BVBaseCommentDomain> items = new ArrayList<>();
        int firstReplySize = videoFirstReplys.size();

        // 1. 添加一级评论
        for (int i = 0; i < firstReplySize; i++) {
            BVFirstCommentDomain firstComment = new BVFirstCommentDomain();
            String firstId = videoFirstReplys.get(i).id;
            String firstReplyTime = videoFirstReplys.get(i).createTime;
            String firstContent = videoFirstReplys.get(i).content;
            // Always the last first-level bean in the input; the same for every iteration.
            BVCommentRes.DataBean.VideoFirstReplysBean videoFirstReplyLastBean = videoFirstReplys.get(firstReplySize - 1);
            firstComment.createUserId = videoFirstReplys.get(i).createUserId;
            firstComment.secondReplysCount = videoFirstReplys.get(i).secondReplysCount;
            firstComment.firstId = firstId;
            firstComment.firstContent = firstContent;
            firstComment.firstReplyTime = firstReplyTime;
            firstComment.lastFirstId = videoFirstReplyLastBean.id;
            firstComment.lastFirstContent = videoFirstReplyLastBean.content;
            firstComment.lastFirstReplyTime = videoFirstReplyLastBean.createTime;
            firstComment.isPraise = videoFirstReplys.get(i).isPraise;
            firstComment.praiseNumString = videoFirstReplys.get(i).praiseNumString;
            firstComment.videoFirstReplysBean = videoFirstReplys.get(i);
            firstComment.type = 1;
            items.add(firstComment);

            // 处理二级回复
            List<BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean> secondReplies = videoFirstReplys.get(i).secondReplys;
            // These stay empty strings when there are no replies, and the more row then carries
            // empty last-reply fields.
            String lastSencondId = "",lastSecondContent = "",lastSencondReplyTime = "";
            if (!ListUtils.isEmpty(secondReplies)) {
                // 2. 添加二级评论
                int secondReplySize = secondReplies.size();
                for (int j = 0; j < secondReplySize; j++) {
                    // The last reply under the current parent; its fields are copied into every
                    // reply row.
                    BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean secondReplyLastBean = secondReplies.get(secondReplySize - 1);
                    BVSecondCommentDomain secondComment = new BVSecondCommentDomain();
                    secondComment.createUserId = secondReplies.get(j).createUserId;
                    secondComment.firstId = videoFirstReplys.get(i).id;
                    secondComment.firstContent = videoFirstReplys.get(i).content;
                    secondComment.firstReplyTime = videoFirstReplys.get(i).createTime;
                    secondComment.lastFirstId = videoFirstReplyLastBean.id;
                    secondComment.lastFirstContent = videoFirstReplyLastBean.content;
                    secondComment.lastFirstReplyTime = videoFirstReplyLastBean.createTime;
                    secondComment.secondId = secondReplies.get(j).id;
                    secondComment.secondContent = secondReplies.get(j).content;
                    secondComment.secondReplyTime = secondReplies.get(j).createTime;
                    secondComment.lastSencondId = secondReplyLastBean.id;
                    secondComment.lastSecondContent = secondReplyLastBean.content;
                    secondComment.lastSencondReplyTime = secondReplyLastBean.createTime;
                    secondComment.isPraise = secondReplies.get(j).isPraise;
                    secondComment.praiseNumString = secondReplies.get(j).praiseNumString;
                    secondComment.secondReplysBean = secondReplies.get(j);
                    secondComment.type = 2;
                    items.add(secondComment);
                    // Only true on the final reply; it keeps that reply's fields for the more row
                    // built below.
                    if(j == secondReplies.size() - 1){
                        lastSencondId = secondReplies.get(j).id;
                        lastSecondContent = secondReplies.get(j).content;
                        lastSencondReplyTime = secondReplies.get(j).createTime;
                    }
                }
            }

            // 3. 判断是否显示展开更多
            int moreNum = videoFirstReplys.get(i).secondReplysCount - 1;
            if (moreNum > 0) {
                BVSecondMoreCommnetDomain moreComment = new BVSecondMoreCommnetDomain();
                moreComment.moreText = "展开 " + moreNum + " 条回复";
                moreComment.firstId = firstId;
                moreComment.firstContent = firstContent;
                moreComment.firstReplyTime = firstReplyTime;
                moreComment.lastSencondId = lastSencondId;
                moreComment.lastSecondContent = lastSecondContent;
                moreComment.lastSencondReplyTime = lastSencondReplyTime;
                moreComment.type = 3;
                items.add(moreComment);
            }

            // 4. 添加分割线
            BVBaseCommentDomain lineComment = new BVLineCommentDomain();
            lineComment.type = 4;
            lineComment.firstId = firstId;
            lineComment.firstReplyTime = firstReplyTime;
            items.add(lineComment);
        }

        return items;
    }

    /**
     * Returns the index of the type-1 item whose firstId equals id, or -1 for an empty list or no
     * match; id must be non-null because equals is called on it.
     */
    public int indexOfFirstComment(List<BVBaseCommentDomain> commentListCopy, String id) {
        if (ListUtils.isEmpty(commentListCopy)) {
            return -1;
        }
        for (int i = 0; i < commentListCopy.size(); i++) {
            BVBaseCommentDomain item = commentListCopy.get(i);
            // The type check is required because the reply, more and divider items under the same
            // parent share its firstId.
            if (id.equals(item.firstId) && item.type == 1) {
                return i;
            }
        }
        return -1;
    }
}
