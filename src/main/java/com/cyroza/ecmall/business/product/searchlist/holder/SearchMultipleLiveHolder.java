/*
 * Binds one live-stream cell in the search waterfall list: a sized cover, an animated indicator, a
 * notice view, a title, an avatar, a nickname, a visitor count, a related-match tag and a fire
 * icon. The constructor only looks up the views and registers no click listener of its own.
 * setData forwards the item to the base class first and stops on null. It then drives each view
 * from one field of the item, picks the colour set once from isTransparent(), and reports an
 * exposure at the end.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.business.product.searchlist.holder.base.MultipleBaseHolder;
import com.cyroza.ecmall.business.product.searchlist.view.ReckonTextView;
import com.cyroza.ecmall.business.product.widget.ProductLiveNoticeView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;

/**
 * @title 搜索列表直播
 **/
public class SearchMultipleLiveHolder extends MultipleBaseHolder<SearchContentItem> {

    public FrescoDraweeView coverImage;
    public FrescoDraweeView userImage;
    public TextView userNameText;
    public TextView headText;
    public ImageView fireIcon;
    public ReckonTextView liveTitleText;
    public RelativeLayout gifContainer;
    public ImageView gifImage;
    public ImageView relatedMatchTag;
    public ProductLiveNoticeView noticeView;

    public SearchMultipleLiveHolder(Context context, View item) {
        super(context, item);

        initHolderViews(item);
    }


    private void initHolderViews(View item) {
        coverImage = item.findViewById(R.id.holder_multiple_live_img);
        relatedMatchTag = item.findViewById(R.id.holder_live_related_match_tag);
        liveTitleText = item.findViewById(R.id.psearch_holder_multiple_live_tv);
        userImage = item.findViewById(R.id.holder_multiple_live_user_img);
        userNameText = item.findViewById(R.id.holder_multiple_live_user_name);
        fireIcon = item.findViewById(R.id.holder_multiple_live_fire_iv);
        headText = item.findViewById(R.id.holder_multiple_live_head);
        gifContainer = item.findViewById(R.id.search_multiple_live_gif_rl);
        gifImage = item.findViewById(R.id.search_multiple_live_gif_img);
        noticeView = item.findViewById(R.id.search_multiple_live_notice_view);
    }

    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);

        // The base class still receives null first; returning here leaves every view as the
        // previous bind left it.
        if(data==null){
            return;
        }

        setItemClickUrl(data.detailUrl);
        resizeItem(coverImage, data.getConverWidth(), data.getConverHeight());

        // The check calls equalsIgnoreCase on the literal, so a null state gives false rather than
        // throwing; for example, state "1" shows the container, while "0" or null hides it with
        // GONE so it takes no space.
        boolean isLive = "1".equalsIgnoreCase(data.state);
        if (isLive) {
            gifContainer.setVisibility(View.VISIBLE);
            // The drawable resource is loaded only in the visible branch, so hidden cells skip
            // this load.
            loadImage(gifImage, R.drawable.search_multiple_live_gif_ic);
        } else {
            gifContainer.setVisibility(View.GONE);
        }

        // The notice view receives the raw state, the planned start time and View.GONE; how it
        // uses them is decided inside ProductLiveNoticeView.
        noticeView.setLiveNoticeData(data.state, data.planStartTime, View.GONE);

        // The cover and the avatar each fall back to the empty string when their URL is null or
        // empty.
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.coverImg) ? data.coverImg : "", coverImage);
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.avatarImg) ? data.avatarImg : "", userImage);

        // The tag is visible only when isRelatedMatch equals "Y" in any case, and it uses the
        // conduct icon only when matchState is also "2". For example, "y" with "2" gives
        // psch_competition_conduct_ic, "Y" with "1" gives psch_related_match_ic, and "N" hides the
        // tag whatever matchState is.
        boolean isRelated = "Y".equalsIgnoreCase(data.isRelatedMatch);
        boolean isDoing = "2".equalsIgnoreCase(data.matchState);
        relatedMatchTag.setVisibility(isRelated ? View.VISIBLE : View.GONE);
        relatedMatchTag.setImageResource(isRelated && isDoing ? R.drawable.psch_competition_conduct_ic : R.drawable.psch_related_match_ic);

        // An empty title both clears the text and collapses the view with GONE; the visitor count
        // below follows the same rule.
        boolean hasTitle = !TextUtils.isEmpty(data.title);
        liveTitleText.setText(hasTitle ? data.title : "");
        liveTitleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        userNameText.setText(!TextUtils.isEmpty(data.nickName) ? data.nickName : "");

        boolean hasHeadCount = !TextUtils.isEmpty(data.visitorsNumber);
        headText.setText(hasHeadCount ? data.visitorsNumber : "");
        headText.setVisibility(hasHeadCount ? View.VISIBLE : View.GONE);

        // The flag is read once and reused for three text colours and the fire icon, so all of
        // them agree within one bind.
        boolean isTransparent = isTransparent();
        liveTitleText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_FFFFFF : R.color.bprd_color_262C32));
        userNameText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        headText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        fireIcon.setImageResource(isTransparent ? R.drawable.search_multiple_live_white_fire_ic : R.drawable.search_multiple_live_fire_ic);

        // The avatar and the nickname both get the homepage URL through setClickUrl, while the
        // rest of the cell uses detailUrl set above.
        String phomePageUrl = data.phomePage;
        setClickUrl(userImage, phomePageUrl);
        setClickUrl(userNameText, phomePageUrl);

        ExposureTracker.getInstance().trackExposure(itemView, getFirstText(), getSecondText(), getItemPosition(), data);
    }


}
