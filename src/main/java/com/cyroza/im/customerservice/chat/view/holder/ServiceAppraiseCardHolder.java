/*
 * Renders a customer-service rating card and turns the user's star choice and tag picks into a
 * submission. bind starts every card at five stars, and each star change swaps the star fill
 * image, reloads the comment text and tag grid through updateComments, and posts a scroll event
 * for the row. updateComments keeps the shared selectedComment field in step with the current
 * star. The commit click reads that field together with the TagAdapter's checked tag names, posts
 * the appraisal event and then a delete event for the same message.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.widget.RatingBar;
import com.cyroza.ecmall.core.widget.DisScrollGridView;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.AppraiseExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.ScrollEvent;
import com.cyroza.im.customerservice.chat.view.event.SendAppraiseEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分卡片
 */
public class ServiceAppraiseCardHolder extends BaseMessageHolder {
    private TextView timestampText;     //时间（中间布局的）
    private TextView title;             //标题
    private RatingBar ratingBar;        //最上面评分
    private TextView commentText;       //中间评论①
    private Button commitButton;       //提交按钮
    private LinearLayout container;     //容器
    private DisScrollGridView tagGrid;  //中间评论②
    /**
     * Star fill images for each score, loaded from resources on first use and kept for the life of
     * this holder, so later binds and star changes reuse them.
     */
    private Drawable score5Drawable,score4Drawable,score3Drawable,score2Drawable,score1Drawable;
    /**
     * Comment entry for the current star, or null when the card data has no matching entry; the
     * commit button sends nothing while it is null.
     */
    private AppraiseExtra.Commont selectedComment;


    public ServiceAppraiseCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(Object viewBean, int position) {
        // Both binding entry points end in bind, which casts the bean further to CardAppraise.
        bind((BaseViewBean) viewBean,position);
    }

    @Override
    protected void initView(View itemView) {
        container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_service);
        commentText = (TextView) itemView.findViewById(R.id.tv_commont);
        tagGrid = (DisScrollGridView) itemView.findViewById(R.id.tv_commont_tag);
        commitButton = (Button) itemView.findViewById(R.id.tv_commit);

    }

    @Override
    public void bind(BaseViewBean viewBean, final int position) {
        showTime(timestampText,viewBean);
        final CardAppraise cardAppraise = (CardAppraise) viewBean;
        final AppraiseExtra appraiseExtra = cardAppraise.getAppraiseCard();
        // Without card data the recycled row is reset: listeners from an earlier bind are removed,
        // so a tap cannot act on the card of the message this row showed before.
        if(appraiseExtra == null){
            title.setVisibility(View.GONE);
            selectedComment = null;
            ratingBar.setOnRatingChangeListener(null);
            commitButton.setOnClickListener(null);
            return;
        }
        ViewVisibilityHelper.setTextOrHide(title, appraiseExtra.title);
        // A fresh adapter on every bind, so tag selections never carry over from an earlier
        // message; updateComments fills it later through tagGrid.getAdapter().
        final TagAdapter adapter = new TagAdapter(context);
        tagGrid.setAdapter(adapter);

        if (score5Drawable == null) {
            score5Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select5);
        }

        // Every bind starts at five stars, matching the updateComments call just below, whatever
        // rating the user picked before the row was rebound.
        ratingBar.setStarFillDrawable(score5Drawable);
        updateComments(5, tagGrid, appraiseExtra);

        // Maps stars 1 to 5 onto their fill image, loading each one lazily; any other value keeps
        // the current image but is still passed to updateComments.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int star) {
                if (star == 1) {
                    if (score1Drawable == null) {
                        score1Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select1);
                    }
                    ratingBar.setStarFillDrawable(score1Drawable);
                } else if (star == 2) {
                    if (score2Drawable == null) {
                        score2Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select2);
                    }
                    ratingBar.setStarFillDrawable(score2Drawable);
                } else if (star == 3) {
                    if (score3Drawable == null) {
                        score3Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select3);
                    }
                    ratingBar.setStarFillDrawable(score3Drawable);
                } else if (star == 4) {
                    if (score4Drawable == null) {
                        score4Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select4);
                    }
                    ratingBar.setStarFillDrawable(score4Drawable);
                } else if (star == 5) {
                    if (score5Drawable == null) {
                        score5Drawable = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select5);
                    }
                    ratingBar.setStarFillDrawable(score5Drawable);
                }
                updateComments(star, tagGrid, appraiseExtra);
                // Posts this row's position after the card content has changed for the new star.
                EventProxy.getDefault().post(new ScrollEvent(position));  //滚动事件
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // No matching comment for the current star: the click is only tracked and nothing
                // is sent.
                if(selectedComment == null ){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SendAppraiseEvent.Appraise appraise = new SendAppraiseEvent.Appraise();
                appraise.id = selectedComment.id;
                appraise.level = selectedComment.level;
                // Checked tag names are turned back into item ids by matching names against the
                // selected comment's items, so ids come out in item order, not check order. For
                // example, items a:1, b:2, c:3 with b then a checked give ids [1, 2].
                List<String> ids = new ArrayList<>(8);
                if(adapter.getSelectTags().size() > 0&&selectedComment.commentitem != null){
                    for(AppraiseExtra.Commentitem item : selectedComment.commentitem) {
                        for (String name : adapter.getSelectTags())
                            if (name.equals(item.name))
                                ids.add(item.id);
                    }
                }
                appraise.childlist = ids;
                SendAppraiseEvent event =  new SendAppraiseEvent(appraise);
                event.msgId =  cardAppraise.getMessageId();
                event.serviceId = cardAppraise.serviceId;
                EventProxy.getDefault().post(event);
                EventProxy.getDefault().post(new DelMsgEvent(viewBean, position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void updateComments(int star, GridView tagGrid, AppraiseExtra appraiseExtra) {
        // The star count is set first, so the bar shows it even when the data for that star is
        // missing.
        ratingBar.setStar(star);
        // Comments are indexed by star: star n needs at least n entries, because entry n-1 is read
        // next.
        if (appraiseExtra.comment == null || appraiseExtra.comment.size() == 0 || appraiseExtra.comment.size() < star) {
            tagGrid.setVisibility(View.GONE);
            selectedComment = null;
            return;
        }
        // Index is star minus one and the entry's level must equal the star, e.g. star 3 reads
        // comment.get(2) and keeps it only if its level is 3; otherwise text and tags hide and
        // nothing can be sent.
        selectedComment = appraiseExtra.comment.get(star - 1);
        if (selectedComment == null || selectedComment.level != star) {
            commentText.setVisibility(View.GONE);
            tagGrid.setVisibility(View.GONE);
            selectedComment = null;
            return;
        }
        ViewVisibilityHelper.setTextOrHide(commentText, selectedComment.name);
        // A comment with no items stays selected, so it can still be submitted with an empty child
        // list.
        if (selectedComment.commentitem == null || selectedComment.commentitem.size() == 0) {
            tagGrid.setVisibility(View.GONE);
            return;
        }
        tagGrid.setVisibility(View.VISIBLE);
        List<AppraiseExtra.Commentitem> commentItems = selectedComment.commentitem;
        List<String> tags = new ArrayList<>(commentItems.size());
        for (AppraiseExtra.Commentitem commentItem : commentItems) {
            tags.add(commentItem.name);
        }
        // Reuses the adapter set in bind; setTags also clears the checked names, so switching
        // stars drops picks made under the previous star.
        TagAdapter adapter = (TagAdapter) tagGrid.getAdapter();
        adapter.setTags(tags);
    }

    /**
     * Supplies tag names to the grid and tracks which names are checked; selection is kept by
     * name, not by position.
     */
    public static class TagAdapter extends BaseAdapter {

        private Context context;
        private List<String> tags;
        private List<String> selectTags;

        TagAdapter(Context context) {
            this.context = context;
            tags = new ArrayList<>();
            selectTags = new ArrayList<>(8);
        }

        public void setTags(List<String> tags) {
            this.tags.clear();
            this.selectTags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }

        public List<String> getSelectTags() {
            return selectTags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no stable id; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder vh = new Holder();

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.im_chat_msg_item_appraise_card_tag, null);
                vh.cbTag = (CheckBox) convertView.findViewById(R.id.cb_tag);
                convertView.setTag(vh);
            } else {
                vh = (Holder) convertView.getTag();
            }
            vh.cbTag.setText(tags.get(position));
            // The old listener is removed before setChecked, so restoring a recycled checkbox's
            // state does not toggle the selection list.
            vh.cbTag.setOnCheckedChangeListener(null);
            vh.cbTag.setChecked(selectTags.contains(tags.get(position)));
            vh.cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Flips membership by the box's text instead of reading the checked flag, so
                    // the list follows each user change.
                    if (selectTags.contains(compoundButton.getText())) {
                        selectTags.remove(compoundButton.getText());
                    } else {
                        selectTags.add((String) compoundButton.getText());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });

            return convertView;
        }

        public static class Holder {
            CheckBox cbTag;
        }
    }
}
