/*
 * Builds the friend circle's list rows by reusing the user-page translation and inserting each
 * dynamic's feedback after its own rows. translateDB2UI lets the parent produce every dynamic's
 * rows and walks them in order. Each time it copies a status row, it appends that dynamic's praise
 * row (only when praises exist), one comment row per reply and a divider. Status rows are tied to
 * dynamics by counting. That relies on the parent emitting exactly one status row per dynamic,
 * last among its rows and in input order.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.translatestrategy;

import android.content.Context;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.PraiseDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.ReplayDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UserDBBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCommentViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicDividerViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPraiseViewBean;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicStatusViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the kept dynamics of the friend circle into its list's rows: each dynamic's rows as on a
 * user's page (author, text, pictures, video or card, status), then who praised it, its replies and
 * a divider. The rows don't open the dynamic on a tap.
 */
public class FriendCircleListTranslateStrategy extends FriendCircleUserListTranslateStrategy {

    public FriendCircleListTranslateStrategy(Context context) {
        // Passing false makes every row the parent builds carry onOnItemClick false; rows built
        // here by row() never set the flag and keep its default false.
        super(context, false);
    }

    @Override
    public List<DynamicBaseViewBean> translateDB2UI(List<DynamicDBBean> dynamics) {
        List<DynamicBaseViewBean> rows = new ArrayList<>();
        int next = 0;
        // The parent returns an empty list for null dynamics, so the loop body, and with it
        // dynamics.get, never runs in that case.
        for (DynamicBaseViewBean row : super.translateDB2UI(dynamics)) {
            rows.add(row);
            if (row instanceof DynamicStatusViewBean) {
                // The nth status row belongs to dynamics.get(n). With two dynamics, dynamic 0's
                // feedback follows the first status row and dynamic 1's follows the second, so
                // feedback always sits between a status row and the next author row.
                addFeedback(rows, dynamics.get(next++));
            }
        }
        return rows;
    }

    private void addFeedback(List<DynamicBaseViewBean> rows, DynamicDBBean dynamic) {
        // Each PraiseDBBean becomes a new UserEntity with only id, nickname and face copied.
        if (!dynamic.getPraises().isEmpty()) {
            List<UserEntity> users = new ArrayList<>();
            for (PraiseDBBean praise : dynamic.getPraises()) {
                UserEntity user = new UserEntity();
                user.id = praise.getUserId();
                user.nickname = praise.getNickName();
                user.facePicUrl = praise.getFacePicUrl();
                users.add(user);
            }
            DynamicPraiseViewBean praises = row(new DynamicPraiseViewBean(), dynamic);
            praises.setPraiseUsers(users);
            rows.add(praises);
        }
        for (ReplayDBBean reply : dynamic.getReplaies()) {
            DynamicCommentViewBean comment = row(new DynamicCommentViewBean(), dynamic);
            UserDBBean replyer = reply.getReplayer();
            UserDBBean beReplyed = reply.getBeReplayer();
            comment.setReplyId(reply.getId());
            comment.setReplyerId(reply.getUserId());
            // A missing replyer gives an empty name, while a missing be-replied user leaves the
            // name null.
            comment.setReplyerName(replyer == null ? "" : replyer.getNickName());
            comment.setBeReplyedUserId(reply.getBeReplyedUserId());
            comment.setBeReplyedName(beReplyed == null ? null : beReplyed.getNickName());
            comment.setContents(reply.getContents());
            rows.add(comment);
        }
        // Added for every dynamic, even one with no praises or replies.
        rows.add(row(new DynamicDividerViewBean(), dynamic));
    }

    private <T extends DynamicBaseViewBean> T row(T row, DynamicDBBean dynamic) {
        row.setId(dynamic.getDynamicId());
        row.setUserId(dynamic.getUserId());
        return row;
    }
}
