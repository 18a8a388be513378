/*
 * Binds one note cell in the search waterfall list: a sized cover, an avatar, a nickname, a title,
 * a like count with an icon, a recommend count, a related-match tag and a hot-sale view. The
 * constructor only looks up the views and registers no click listener of its own. setData forwards
 * the item to the base class and stops on null. It then passes the detail URL, loads both images,
 * decides the visibility of each optional element from its field, picks colours and the like icon
 * from isTransparent(), and reports an exposure last.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.business.product.searchlist.holder.base.MultipleBaseHolder;
import com.cyroza.ecmall.business.product.searchlist.view.ReckonTextView;
import com.cyroza.ecmall.business.product.widget.ProductHotSaleView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;

/**
 * @title 搜索列表-瀑布流-笔记
 **/
public class SearchMultipleNotesHolder extends MultipleBaseHolder<SearchContentItem> {

    public FrescoDraweeView coverImage;
    public FrescoDraweeView userImage;
    public TextView userNameText;
    /**
     * Filled from heartNumber; its view id ends in _head.
     */
    public TextView likeCountText;
    public ImageView likeIcon;
    public ReckonTextView noteTitleText;
    public ImageView relatedMatchTag;
    public ProductHotSaleView hotSaleView;
    public TextView recommendCountText;

    public SearchMultipleNotesHolder(Context context, View item) {
        super(context, item);
        initHolderViews(item);

    }

    private void initHolderViews(View item) {
        coverImage = item.findViewById(R.id.holder_multiple_notes_img);
        relatedMatchTag = item.findViewById(R.id.holder_notes_related_match_tag);
        noteTitleText = item.findViewById(R.id.psearch_holder_multiple_notes_tv);
        userImage = item.findViewById(R.id.holder_multiple_notes_user_img);
        userNameText = item.findViewById(R.id.holder_multiple_notes_user_name);
        likeIcon = item.findViewById(R.id.holder_multiple_notes_like_iv);
        likeCountText = item.findViewById(R.id.holder_multiple_notes_head);
        hotSaleView=item.findViewById(R.id.holder_notes_hot_sale_view);
        recommendCountText=item.findViewById(R.id.holder_notes_recommend_num);

    }

    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);
        // Null stops the bind after the base class has received it, so the views keep their
        // previous content.
        if (data == null) {
            return;
        }

        setItemClickUrl(data.detailUrl);


        // The cover is sized before loading, and a null or empty cover or avatar URL is loaded as
        // the empty string.
        resizeItem(coverImage, data.getConverWidth(), data.getConverHeight());
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.coverImg) ? data.coverImg : "", coverImage);
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.avatarImg) ? data.avatarImg : "", userImage);


        // The tag is visible only for isRelatedMatch "Y" in any case, and it shows the conduct
        // icon only when matchState is also "2"; "Y" with "3" shows psch_related_match_ic.
        boolean isRelated = "Y".equalsIgnoreCase(data.isRelatedMatch);
        boolean isDoing = "2".equalsIgnoreCase(data.matchState);
        relatedMatchTag.setVisibility(isRelated ? View.VISIBLE : View.GONE);
        relatedMatchTag.setImageResource(isRelated && isDoing ? R.drawable.psch_competition_conduct_ic : R.drawable.psch_related_match_ic);

        // The title, the like count and the recommend count below each use GONE when empty, so an
        // empty field collapses its view instead of leaving a blank one.
        boolean hasTitle = !TextUtils.isEmpty(data.title);
        noteTitleText.setText(hasTitle ? data.title : "");
        noteTitleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        userNameText.setText(!TextUtils.isEmpty(data.nickName) ? data.nickName : "");

        boolean hasLikeCount = !TextUtils.isEmpty(data.heartNumber);
        likeCountText.setText(hasLikeCount ? data.heartNumber : "");
        likeCountText.setVisibility(hasLikeCount ? View.VISIBLE : View.GONE);

        // The avatar and the nickname share the homepage URL through setClickUrl, separate from
        // the detailUrl used for the item.
        String phomePageUrl = data.phomePage;
        setClickUrl(userImage, phomePageUrl);
        setClickUrl(userNameText, phomePageUrl);

        boolean hasRecommendCount=!TextUtils.isEmpty(data.recNumber);
        recommendCountText.setText(hasRecommendCount ? data.recNumber : "");
        recommendCountText.setVisibility(hasRecommendCount ? View.VISIBLE:View.GONE);

        // Read once so the title, nickname and like-count colours and the like icon all follow the
        // same choice; recommendCountText gets no colour here.
        boolean isTransparent = isTransparent();
        noteTitleText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_FFFFFF : R.color.bprd_color_262C32));
        userNameText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        likeCountText.setTextColor(context.getResources()
                .getColor(isTransparent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        likeIcon.setImageResource(isTransparent ? R.drawable.search_multiple_white_like_ic : R.drawable.search_multiple_video_like_ic);

        // Rank data is handed to ProductHotSaleView with View.GONE as its extra argument.
        hotSaleView.setHotSaleData(data.rankLabel, data.rankUrl, data.rankText, View.GONE);


        // Exposure is reported after all views are filled, with the base class's two texts and the
        // list position.
        ExposureTracker.getInstance().trackExposure(itemView, getFirstText(), getSecondText(), getItemPosition(), data);
    }

}
