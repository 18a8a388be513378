/*
 * Supplies the picture-specific hooks of a NineGridLayout for topic detail images: how a lone
 * image and a grid cell are loaded, and what a tap opens. Both load methods go through
 * ImageLoader2 with a width bucket and an AspectRatio picked from the isJudge flag. A tap turns
 * the PictureEntity list into two index-aligned lists, original URLs and sized thumbnail URLs, and
 * hands them with the tapped index to FriendWatchImageUtil. A long press does nothing.
 */
package com.cyroza.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.FriendWatchImageUtil;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.NineGridLayout;
import com.cyroza.social.RatioImageView;

import java.util.ArrayList;

public class TopicDetailGridImageLayout extends NineGridLayout {

    private final Context context;

    int dufautSize;

    public TopicDetailGridImageLayout(Context context) {
        super(context);
        this.context = context;
        // Both constructors compute the same 251 dp pixel value, so a change to it must be made in
        // each.
        dufautSize = DensityUtils2.dp2px(getContext(), 251f);
    }

    public TopicDetailGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dufautSize = DensityUtils2.dp2px(getContext(), 251f);
    }

    protected static final int MAX_W_H_RATIO = 3;

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url,int parentWidth,int maxSizeWH,boolean isJudge) {
        // With isJudge false the ratio is UNSPECIFIED. Otherwise a parentWidth of 300 against a
        // maxSizeWH of 200 picks RATIO_78_244, and any parentWidth not above maxSizeWH picks
        // RATIO_244_78. The result is always false.
        ImageLoader2.loadImageByRatio(context,imageView,url, ImageWidth.IMAGE_WIDTH_2_3, isJudge ?parentWidth > maxSizeWH ? AspectRatio.RATIO_78_244 : AspectRatio.RATIO_244_78 : AspectRatio.UNSPECIFIED);
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url,boolean isJudge) {
        // Grid cells use the smaller 1_4 width bucket, with RATIO_78_78 when isJudge is set and
        // RATIO_1_1 otherwise.
        ImageLoader2.loadImageByRatio(context,imageView,url, ImageWidth.IMAGE_WIDTH_1_4, isJudge ?AspectRatio.RATIO_78_78 : AspectRatio.RATIO_1_1);
    }

    @Override
    protected void onClickImage(int i, String url, ArrayList<PictureEntity> urlList) {
        if(!ListUtils.isEmpty(urlList)){
            ArrayList<String> pics = new ArrayList<>();
            ArrayList<String> thumbPics = new ArrayList<>();
            // pics and thumbPics grow in step, so position k in both lists refers to the same
            // picture, and the tapped index i points into both.
            for(PictureEntity picture:urlList){
                String oriUrl=picture.getUrl();
                pics.add(oriUrl);
                // For a single picture, a height above 5× the width gives 78_244 and a width above
                // 5× the height gives 244_78, both at the 2_3 width; anything else gets
                // UNSPECIFIED. With several pictures, one within 5× both ways gets 1_1 at the 1_4
                // width and a more extreme one gets 78_78. The test is strict, so a 100×500
                // picture counts as normal.
                thumbPics.add(urlList.size()==1?
                        (picture.getHeight()>picture.getWidth()*5
                                ?ImageUrlBuilder.buildUrl(getContext(),oriUrl,ImageWidth.IMAGE_WIDTH_2_3,AspectRatio.RATIO_78_244,null)
                                :picture.getWidth()>picture.getHeight()*5?ImageUrlBuilder.buildUrl(getContext(),oriUrl,ImageWidth.IMAGE_WIDTH_2_3,AspectRatio.RATIO_244_78,null)
                                :ImageUrlBuilder.buildUrl(getContext(),oriUrl,ImageWidth.IMAGE_WIDTH_2_3,AspectRatio.UNSPECIFIED,null))
                        :picture.getHeight() <= picture.getWidth() * 5 && picture.getWidth() <= picture.getHeight()*5
                                ?ImageUrlBuilder.buildUrl(getContext(),oriUrl,ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1,null)
                        :ImageUrlBuilder.buildUrl(getContext(),oriUrl,ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_78_78,null));
            }
            new FriendWatchImageUtil(getContext()).injectPicsOverflow(pics,thumbPics,i,true,true);
        }

    }

    @Override
    protected void onLongClickImage(View imageView, int i, String url, ArrayList<PictureEntity> urlList) {

    }
}
