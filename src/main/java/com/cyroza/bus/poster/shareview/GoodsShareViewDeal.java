/*
 * Fills a goods share poster view from a DealShareViewParams: bindParams takes the inflated view,
 * downloader and render data, looks up the child views, sizes them from a PreviewConfig, then
 * writes the product text and starts image downloads. The number of product image URLs picks a
 * one-, two- or three-image block. applyImageCountLayout and loadImages both read that same count,
 * so the block that gets sized is the block that gets shown. countImages adds the expected number
 * of downloads to the base class's subPicCount, and each listener reports back through
 * onImageFinished. renderBitmap builds a second copy of the poster with the background preview
 * config and captures that copy, not the view bound here.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.shareview.config.preview.PreviewConfig;
import com.cyroza.bus.poster.shareview.config.preview.PreviewConfigFactory;
import com.cyroza.bus.poster.widgets.PosterViewUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.bus.poster.widgets.textview.TagTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.DpUtils;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

public class GoodsShareViewDeal extends ShareViewDealBase {
    private TextView activityTitleText;
    private AppCompatImageView qrCodeImage;
    private AppCompatImageView oneImage;
    private LinearLayout twoImageLayout;
    private AppCompatImageView twoImageFirst;
    private AppCompatImageView twoImageSecond;
    private LinearLayout threeImageLayout;
    private AppCompatImageView threeImageFirst;
    private AppCompatImageView threeImageSecond;
    private AppCompatImageView threeImageThird;
    private TagTextView goodsNameTag;
    private LinearLayout pricesLayout;
    private TextView priceText;
    private TextView grayPriceText;
    private TextView priceDescText;
    private TextView trueChoiceText;
    private TextView liveSpecialText;
    private LinearLayout couponLayout;
    private TextView couponNameText, couponValueText;
    private LinearLayout coupon2Layout;
    private ImageView coupon2NameImage;
    private TextView coupon2ValueText;
    private AppCompatImageView storeImage;
    private TextView storeNameText;
    private GomeVipTagView vipTagView;
    private TextView vipPriceText;
    private TextView priceTypeText;
    private LinearLayout endTimeLayout;
    private TextView endTimeText, groupMembersText;

    private TextView statementText;
    private TextView inviteTitleText;
    private Space bottomSpace;
    private RoundShadowLayout roundShadowLayout;
    private LinearLayout goodsContentLayout;
    private View pageView;
    /**
     * Taken from params.iShareViewCallback; it downloads every image and is also told when the QR
     * code download fails.
     */
    private ImageDownLoader imageDownLoader;
    /**
     * Number of product image URLs, set in bindParams and left at 0 when the list is empty; it
     * picks the branch in applyImageCountLayout.
     */
    private int imageCount;
    /**
     * Params from the last bindParams call; buildPreviewParams and the size getters read it, and
     * getWidth and getHeight return 0 until it is set.
     */
    private DealShareViewParams viewParams;


    /**
     * Valid only after bindParams has set pageView, because the context comes from that view.
     */
    @Override
    Context getContext() {
        return pageView.getContext();
    }


    @Override
    View getRootView() {
        return pageView;
    }

    /**
     * App name from ShareUtils, set in bindParams before bindViews runs, because bindViews reads
     * it to choose the price colour.
     */
    private String channelName;


    /**
     * Returns without changing any state when params or its renderParam is null. The order
     * matters: pageView must be set before getContext and channelName are used, the views must be
     * bound before applyLayoutConfig casts their layout params, and imageCount must be known
     * before layout sizing picks the image block.
     */
    @Override
    public void bindParams(DealShareViewParams params) {
        if (null == params || null == params.renderParam) {
            return;
        }
        pageView = params.view;
        this.viewParams = params;
        imageDownLoader = params.iShareViewCallback;
        // An empty list leaves imageCount at its current value, which is 0 on a new instance.
        if (!PosterViewUtils.isEmpty(params.renderParam.getImgUrls())) {
            imageCount = params.renderParam.getImgUrls().size();
        }
        if (null != getContext()) {
            channelName = ShareUtils.getAppName(getContext());
        }
        bindViews(pageView);
        applyLayoutConfig(params.goodsScaleConfig);
        renderContent(params.renderParam, params.goodsScaleConfig);
    }

    /**
     * Copies sizes, margins and text sizes from the PreviewConfig into the bound views; with a
     * null config the sizes from the XML stay. Each cast to RelativeLayout or LinearLayout params
     * depends on that view's parent type in the layout file and throws ClassCastException if the
     * parent changes. Which getter sizes which view is fixed by this code alone, whatever the
     * getter's name suggests.
     */
    private void applyLayoutConfig(PreviewConfig previewConfig) {
        if (previewConfig == null) {
            return;
        }
        PosterViewUtils.setSize(pageView, previewConfig.getWidth(),
                previewConfig.getHeight());
        PosterViewUtils.setSize(goodsContentLayout, previewConfig.getQrCodeWidth(), previewConfig.getBottomHeight());
        applyImageCountLayout(imageCount, previewConfig);
        ((RelativeLayout.LayoutParams) goodsNameTag.getLayoutParams()).topMargin = previewConfig.getTextHeight();
        PosterViewUtils.setTextSize(goodsNameTag, previewConfig.getTitleFontSize());
        // Tag text is sized at 45% of the title size; for example, a title size of 20 gives tag
        // text of 9.
        goodsNameTag.setTagTextSize(previewConfig.getTitleFontSize() * 0.45f);
        ((RelativeLayout.LayoutParams) pricesLayout.getLayoutParams()).topMargin = previewConfig.getSubtitleHeight();
        PosterViewUtils.setTextSize(priceTypeText, previewConfig.getBodyFontSize());
        PosterViewUtils.setTextSize(priceText, previewConfig.getPriceFontSize());
        PosterViewUtils.setTextSize(trueChoiceText, previewConfig.getCaptionFontSize());
        ((LinearLayout.LayoutParams) trueChoiceText.getLayoutParams()).leftMargin = previewConfig.getIconWidth();
        // mutate() gives this view its own copy of the background, so the new corner radius does
        // not reach other views that share the same drawable resource.
        Drawable drawable = trueChoiceText.getBackground().mutate();
        // Only a GradientDrawable background gets the radius; any other drawable type is left as
        // it is.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(DpUtils.dip2px(getContext(), previewConfig.getLineSpacing()));
        }
        PosterViewUtils.setTextSize(grayPriceText, previewConfig.getHeadingFontSize());
        ((LinearLayout.LayoutParams) grayPriceText.getLayoutParams()).leftMargin = previewConfig.getSeparatorWidth();
        PosterViewUtils.setTextSize(priceDescText, previewConfig.getNoteFontSize());
        ((LinearLayout.LayoutParams) priceDescText.getLayoutParams()).leftMargin = previewConfig.getTopInset();
        PosterViewUtils.setTextSize(liveSpecialText, previewConfig.getNoteFontSize());
        ((LinearLayout.LayoutParams) liveSpecialText.getLayoutParams()).leftMargin = previewConfig.getTopInset();
        PosterViewUtils.setTextSize(endTimeText, previewConfig.getSmallFontSize());
        PosterViewUtils.setTextSize(groupMembersText, previewConfig.getLetterSpacing());
        // Same dp-to-pixel conversion as the true-choice corner radius, here applied to the VIP
        // tag corners.
        float roundRadius = DpUtils.dip2px(getContext(), previewConfig.getRowSpacing());
        vipTagView.setCornerRadius(roundRadius);
        PosterViewUtils.setTextSize(vipPriceText, previewConfig.getIconFontSize());
        ((LinearLayout.LayoutParams) vipPriceText.getLayoutParams()).leftMargin = previewConfig.getBorderInset();
        ((RelativeLayout.LayoutParams) couponLayout.getLayoutParams()).topMargin = previewConfig.getColumnWidth();
        PosterViewUtils.setTextSize(couponNameText, previewConfig.getCaptionSize());
        PosterViewUtils.setTextSize(couponValueText, previewConfig.getCaptionSize());
        ((RelativeLayout.LayoutParams) coupon2Layout.getLayoutParams()).topMargin = previewConfig.getMaxLineCount();
        PosterViewUtils.setSize(coupon2NameImage, previewConfig.getMaxTextLength(), previewConfig.getMaxTitleLines());
        PosterViewUtils.setTextSize(coupon2ValueText, previewConfig.getBadgeFontSize());
        // The QR code is square: one config value sets both its width and its height.
        PosterViewUtils.setSize(qrCodeImage, previewConfig.getBannerWidth(), previewConfig.getBannerWidth());
        PosterViewUtils.setTextSize(activityTitleText, previewConfig.getBannerHeight());
        PosterViewUtils.setSize(storeImage, previewConfig.getLogoWidth(), previewConfig.getImageHeight());
        PosterViewUtils.setTextSize(storeNameText, previewConfig.getHintFontSize());
        ((RelativeLayout.LayoutParams) bottomSpace.getLayoutParams()).height = previewConfig.getDividerHeight();
    }

    /**
     * Sizes only the block that loadImages will show for the same count: 1 gives the single image,
     * 2 the two-image row, and 3 or more the three-image block. A count of 0 or a null config
     * changes nothing.
     */
    private void applyImageCountLayout(int imageCount, PreviewConfig previewConfig) {
        if (imageCount <= 0 || previewConfig == null) {
            return;
        }
        if (imageCount == 1) {
            ((LinearLayout.LayoutParams) oneImage.getLayoutParams()).topMargin = previewConfig.getTopMargin();
            PosterViewUtils.setSize(oneImage, previewConfig.getPhotoWidth(), previewConfig.getPhotoWidth());
        } else if (imageCount == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) twoImageLayout.getLayoutParams();
            layoutParams.topMargin = previewConfig.getHeaderHeight();
            layoutParams.bottomMargin = previewConfig.getSpacingHeight();
            // The left margin is 5 px larger than the right; for example, a padding width of 20
            // gives 25 px on the left and 20 px on the right.
            layoutParams.leftMargin = previewConfig.getPaddingWidth() + 5;
            layoutParams.rightMargin = previewConfig.getPaddingWidth();

            // Both images are square and share the avatar width value; only the first gets a right
            // margin, which spaces the pair.
            PosterViewUtils.setSize(twoImageFirst, previewConfig.getAvatarWidth(), previewConfig.getAvatarWidth());
            ((LinearLayout.LayoutParams) twoImageFirst.getLayoutParams()).rightMargin = previewConfig.getPaddingWidth();
            PosterViewUtils.setSize(twoImageSecond, previewConfig.getAvatarWidth(), previewConfig.getAvatarWidth());
        } else if (imageCount >= 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) threeImageLayout.getLayoutParams();
            // The left margin is 3 px larger than the right; for example, a divider width of 10
            // gives 13 px on the left and 10 px on the right.
            layoutParams.leftMargin = previewConfig.getDividerWidth() + 3;
            layoutParams.rightMargin = previewConfig.getDividerWidth();
            layoutParams.topMargin = previewConfig.getLineHeightSmall();

            // The first image is sized by card width, and the second and third share the text
            // block width; only the second gets a bottom margin.
            PosterViewUtils.setSize(threeImageFirst, previewConfig.getCardWidth(), previewConfig.getCardWidth());
            ((LinearLayout.LayoutParams) threeImageFirst.getLayoutParams()).rightMargin = previewConfig.getBorderWidth();
            PosterViewUtils.setSize(threeImageSecond, previewConfig.getTextBlockWidth(), previewConfig.getTextBlockWidth());
            ((LinearLayout.LayoutParams) threeImageSecond.getLayoutParams()).bottomMargin = previewConfig.getGapHeight();
            PosterViewUtils.setSize(threeImageThird, previewConfig.getTextBlockWidth(), previewConfig.getTextBlockWidth());
        }
    }


    /**
     * Skipped entirely when renderParam is null. countImages runs first so the expected total is
     * in place before any download listener reports a finished image.
     */
    private void renderContent(RenderParamBean renderParam, PreviewConfig previewConfig) {
        if (null != renderParam) {
            countImages(renderParam);
            RenderParamBean.ProductInfoBean productInfoBean = renderParam.getProductInfo();
            // The QR code gets its own listener rather than createDownloadListener, so a failure
            // can also call markDownloadFailed and the downloader's qrCodeDownFail. Both success
            // and failure call onImageFinished, so a failed QR code still counts as handled.
            PosterViewUtils.loadImage(qrCodeImage, renderParam.getQrCodeImage(), imageDownLoader, new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    ShareLog.e("ShareView", "二维码下载成功");
                    // A recycled bitmap is not put on the view, but the image is still reported as
                    // finished.
                    if (!bitmap.isRecycled()) {
                        qrCodeImage.setImageBitmap(bitmap);
                    }
                    onImageFinished();
                }

                @Override
                public void onFailed(String s) {
                    ShareLog.e("ShareView", "二维码下载失败 url = " + renderParam.getQrCodeImage());
                    markDownloadFailed();
                    if (imageDownLoader != null) {
                        imageDownLoader.qrCodeDownFail();
                    }
                    onImageFinished();
                }
            });
            loadImages(renderParam.getImgUrls());


            if (null != productInfoBean) {
                // The item label, if any, is passed to the title view together with the goods
                // name.
                setLabel(productInfoBean.getItemLabelDesc(), renderParam.getName());
                // A type description equal to the one fixed string below is shown in
                // liveSpecialText and priceTypeText is hidden. Any other non-empty description
                // goes to priceTypeText, and an empty one hides both views.
                if (!TextUtils.isEmpty(productInfoBean.getItemTypeDesc())) {
                    if (productInfoBean.getItemTypeDesc().equals("直播专享价")) {
                        liveSpecialText.setText(productInfoBean.getItemTypeDesc());
                        liveSpecialText.setVisibility(View.VISIBLE);
                        priceTypeText.setVisibility(View.GONE);
                    } else {
                        liveSpecialText.setVisibility(View.GONE);
                        PosterViewUtils.setText(priceTypeText, productInfoBean.getItemTypeDesc());
                        priceTypeText.setVisibility(View.VISIBLE);
                    }
                } else {
                    liveSpecialText.setVisibility(View.GONE);
                    priceTypeText.setVisibility(View.GONE);
                }
                setSpannedPrice(priceText, productInfoBean.getSalePrice());
                PosterViewUtils.setText(grayPriceText, productInfoBean.getMarkingPrice());
                PosterViewUtils.setText(priceDescText, productInfoBean.getPriceDesc());

                PosterViewUtils.setText(endTimeText, productInfoBean.getActivityEndTime());
                PosterViewUtils.setText(groupMembersText, productInfoBean.getGroupUserNum());
                // The end-time row hides only when both the end time and the group size are empty;
                // if either is present, the row stays visible.
                if (TextUtils.isEmpty(productInfoBean.getActivityEndTime()) && TextUtils.isEmpty(productInfoBean.getGroupUserNum())) {
                    endTimeLayout.setVisibility(View.GONE);
                } else {
                    endTimeLayout.setVisibility(View.VISIBLE);
                }

                PosterViewUtils.setText(vipPriceText, productInfoBean.getDiscountPrice());
                PosterViewUtils.setText(trueChoiceText, productInfoBean.getTrueChoice());

                // The first coupon row needs both the name and the value text; if either is empty,
                // the row is hidden.
                if (TextUtils.isEmpty(productInfoBean.getCouponName()) || TextUtils.isEmpty(productInfoBean.getCouponValueDesc())) {
                    couponLayout.setVisibility(View.GONE);
                } else {
                    PosterViewUtils.setText(couponNameText, productInfoBean.getCouponName());
                    PosterViewUtils.setText(couponValueText, productInfoBean.getCouponValueDesc());
                    couponLayout.setVisibility(View.VISIBLE);
                }

                // The second coupon row depends only on the ticket text; its name part is an image
                // view, so no text is set for it.
                if (TextUtils.isEmpty(productInfoBean.getTicket()) || TextUtils.isEmpty(productInfoBean.getTicket())) {
                    coupon2Layout.setVisibility(View.GONE);
                } else {
                    PosterViewUtils.setText(coupon2ValueText, productInfoBean.getTicket());
                    coupon2Layout.setVisibility(View.VISIBLE);
                }
            }
            // The VIP tag shows when either the member label or the discount is non-empty, and
            // hides when both are empty or there is no product info.
            if (productInfoBean != null && (!TextUtils.isEmpty(productInfoBean.getMemberLabel()) || !TextUtils.isEmpty(productInfoBean.getDiscount()))) {
                vipTagView.setVisibility(View.VISIBLE);
                // With a config, the tag also gets a font size from it; without one, the
                // two-argument overload is used.
                if (previewConfig != null) {
                    vipTagView.setGomeVipTag(productInfoBean.getMemberLabel(), productInfoBean.getDiscount(), previewConfig.getCodeFontSize());
                } else {
                    vipTagView.setGomeVipTag(productInfoBean.getMemberLabel(), productInfoBean.getDiscount());
                }

            } else {
                vipTagView.setVisibility(View.GONE);
            }
            // The store logo uses the shared listener; onImageLoaded below may resize it once its
            // bitmap arrives.
            PosterViewUtils.loadImage(storeImage, renderParam.getFootLogoImg(), imageDownLoader, createDownloadListener(storeImage));
            PosterViewUtils.setText(storeNameText, renderParam.getStoreName());
        }
    }

    /**
     * Runs the base handling first, then acts only for the store logo. A bitmap at least as tall
     * as it is wide switches storeImage to WRAP_CONTENT with CENTER scale, replacing the fixed
     * logo size from applyLayoutConfig. For example, a 100x100 or 80x120 bitmap is shown at its
     * own size, while a 200x100 one keeps the configured box.
     */
    @Override
    public void onImageLoaded(AppCompatImageView imageView, Bitmap bitmap) {
        super.onImageLoaded(imageView, bitmap);
        if (bitmap == null || imageView != storeImage) {
            return;
        }
        if (bitmap.getHeight() >= bitmap.getWidth()) {
            ViewGroup.LayoutParams layoutParams = storeImage.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Used when the view has no layout params yet; plain ViewGroup params with both
                // sides set to WRAP_CONTENT are created.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            storeImage.setLayoutParams(layoutParams);
            storeImage.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * 统计需要下载的图片数量（商品图最多 3 张，加二维码和底部 logo）
     *
     * @param renderParam
     */
    private void countImages(RenderParamBean renderParam) {
        // Product images are capped at 3 to match loadImages, which loads at most three. For
        // example, 5 URLs plus a QR code and a footer logo add 5 to subPicCount, and 2 URLs with a
        // QR code but no logo add 3. The counter is added to and never reset here, so a second
        // call on the same instance adds again.
        if (null != renderParam && !PosterViewUtils.isEmpty(renderParam.getImgUrls())) {
            if (renderParam.getImgUrls().size() > 3) {
                subPicCount += 3;
            } else {
                subPicCount += renderParam.getImgUrls().size();
            }
        }
        if (!TextUtils.isEmpty(renderParam.getQrCodeImage()))
            subPicCount += 1;
        if (!TextUtils.isEmpty(renderParam.getFootLogoImg()))
            subPicCount += 1;
    }


    /**
     * @param rootView
     */
    private void bindViews(View rootView) {
        // Every id must exist in the inflated layout, because the found views are used later
        // without null checks.
        inviteTitleText = (TextView) rootView.findViewById(R.id.share_invite_goods_title);
        roundShadowLayout = (RoundShadowLayout) rootView.findViewById(R.id.share_goods_round_layout);
        goodsContentLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_round_child);
        oneImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_one_image);
        twoImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_two_image_layout);
        twoImageFirst = (AppCompatImageView) rootView.findViewById(R.id.share_goods_twoimagelayout_first);
        twoImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_twoimagelayout_second);
        threeImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_three_image_layout);
        threeImageFirst = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_first);
        threeImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_second);
        threeImageThird = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_third);
        goodsNameTag = (TagTextView) rootView.findViewById(R.id.share_goods_goodsname);
        pricesLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_layout);
        priceTypeText = (TextView) rootView.findViewById(R.id.share_goods_prices_type);
        priceText = (TextView) rootView.findViewById(R.id.share_goods_prices);
        grayPriceText = (TextView) rootView.findViewById(R.id.share_goods_prices_gray);
        // ORs in the strike-through flag and keeps the paint's other flags, so the marked price is
        // drawn crossed out.
        grayPriceText.getPaint().setFlags(grayPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceDescText = (TextView) rootView.findViewById(R.id.share_goods_prices_desc);
        liveSpecialText = (TextView) rootView.findViewById(R.id.zhibo_special_text);
        endTimeLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_endtime_layout);
        endTimeText = (TextView) rootView.findViewById(R.id.share_goods_prices_endtime);
        groupMembersText = (TextView) rootView.findViewById(R.id.share_goods_group_members);
        vipTagView = (GomeVipTagView) rootView.findViewById(R.id.share_goods_gomevip);
        vipPriceText = (TextView) rootView.findViewById(R.id.share_goods_gomevip_price);
        trueChoiceText = (TextView) rootView.findViewById(R.id.share_true_choice_tag);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon_layout);
        couponNameText = (TextView) rootView.findViewById(R.id.share_goods_coupon_name);
        couponValueText = (TextView) rootView.findViewById(R.id.share_goods_coupon_value);
        coupon2Layout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon2_layout);
        coupon2NameImage = (ImageView) rootView.findViewById(R.id.share_goods_coupon2_name);
        coupon2ValueText = (TextView) rootView.findViewById(R.id.share_goods_coupon2_value);
        qrCodeImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_qrcode);
        activityTitleText = (TextView) rootView.findViewById(R.id.share_goods_qrcode_tip);
        storeImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_store_image);
        storeNameText = (TextView) rootView.findViewById(R.id.share_goods_storename);
        bottomSpace = (Space) rootView.findViewById(R.id.share_goods_bottom_space);
        statementText = (TextView) rootView.findViewById(R.id.share_goods_prices_statement);
        // The price colour depends on whether the app name equals one fixed name; channelName must
        // already be set by bindParams.
        if (channelName.equals("国美共享")) {
            priceText.setTextColor(getContext().getResources().getColor(R.color.share_color_262C32));
        } else {
            priceText.setTextColor(getContext().getResources().getColor(R.color.share_color_B20FD3));
        }
    }


    /**
     * 按图片数量选择单图、两图或三图布局
     *
     * @param imgList
     */
    private void loadImages(List<String> imgList) {
        // Does nothing on an empty list. One URL gives the single image and two give the two-image
        // row; with three or more, only the first three are loaded, matching the cap in
        // countImages and the branches in applyImageCountLayout.
        if (PosterViewUtils.isEmpty(imgList)) {
            return;
        }
        int length = imgList.size();
        if (length == 1) {
            loadSingleImage(imgList.get(0));
        } else if (length == 2) {
            loadTwoImages(imgList.get(0), imgList.get(1));
        } else if (length >= 3) {
            loadThreeImages(imgList.get(0), imgList.get(1), imgList.get(2));
        }
    }


    /**
     * @param url
     */
    private void loadSingleImage(String url) {
        // Each loader shows its own block and hides the other two, so only one image block is
        // visible at a time.
        oneImage.setVisibility(View.VISIBLE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        oneImage.requestLayout();
        PosterViewUtils.loadImage(oneImage, url, imageDownLoader, createDownloadListener(oneImage));
    }

    // 价格从小数点起按 0.6 倍缩小显示
    private void setSpannedPrice(TextView focusedView, String newPirce) {
        // An empty price hides the view. Otherwise the text from the first '.' to the end is drawn
        // at 0.6 size; for example, in "99.50" the dot is at index 2, so ".50" shrinks and "99"
        // stays full size. A price with no dot is shown unscaled.
        if (!TextUtils.isEmpty(newPirce)) {
            focusedView.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(newPirce);
            if (newPirce.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.60f), newPirce.indexOf("."), newPirce.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            focusedView.setText(spannableString);
        } else {
            focusedView.setVisibility(View.GONE);
        }
    }


    /**
     * @param url1
     * @param url2
     */
    private void loadTwoImages(String url1, String url2) {
        oneImage.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.VISIBLE);
        threeImageLayout.setVisibility(View.GONE);
        PosterViewUtils.loadImage(twoImageFirst, url1, imageDownLoader, createDownloadListener(twoImageFirst));
        PosterViewUtils.loadImage(twoImageSecond, url2, imageDownLoader, createDownloadListener(twoImageSecond));
    }


    private void loadThreeImages(String url1, String url2, String url3) {
        oneImage.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.VISIBLE);
        PosterViewUtils.loadImage(threeImageFirst, url1, imageDownLoader, createDownloadListener(threeImageFirst));
        PosterViewUtils.loadImage(threeImageSecond, url2, imageDownLoader, createDownloadListener(threeImageSecond));
        PosterViewUtils.loadImage(threeImageThird, url3, imageDownLoader, createDownloadListener(threeImageThird));
    }


    /**
     * @param labelTitle
     * @param contentText
     */
    private void setLabel(String labelTitle, String contentText) {
        // With an empty label title the tag stays null, so only the goods name is passed.
        // Otherwise a label with a fixed background drawable and white text is passed along with
        // the name.
        TextLabelBean labelItem = null;
        if (!TextUtils.isEmpty(labelTitle)) {
            labelItem = new TextLabelBean();
            labelItem.labelTitle = labelTitle;
            labelItem.labelBackgroudResource = R.drawable.share_goods_type_bg;
            labelItem.txColor = "#FFFFFF";
        }
        goodsNameTag.setSingleTagAndContent(labelItem, contentText);
    }


    /**
     * Builds a new goods view through ShareViewFactory using the background preview config and
     * captures that instance. The bitmap therefore follows that config's sizes, not the ones
     * applied to this bound view.
     */
    @Override
    void renderBitmap(BitmapCallback callback) {
        ShareViewFactory.createDealView(getContext(), "sharelayout_goods", "backgroud_preview_config", buildPreviewParams()).
                captureBitmap(callback);
    }

    /**
     * Reuses the bound downloader and render data with a freshly created config; view stays unset
     * because createDealView fills it. Must run after bindParams, since viewParams is read
     * directly.
     */
    private DealShareViewParams buildPreviewParams() {
        DealShareViewParams params = new DealShareViewParams();
        params.iShareViewCallback = viewParams.iShareViewCallback;
        params.goodsScaleConfig = PreviewConfigFactory.createConfig(getContext(), "backgroud_preview_config");
        params.renderParam = viewParams.renderParam;
        return params;
    }

    /**
     * Returns 0 until params with a config are bound; otherwise returns the config width, which
     * applyLayoutConfig also gave pageView.
     */
    @Override
    int getWidth() {
        if (viewParams == null || viewParams.goodsScaleConfig == null) {
            return 0;
        }
        return viewParams.goodsScaleConfig.getWidth();
    }

    @Override
    int getHeight() {
        if (viewParams == null || viewParams.goodsScaleConfig == null) {
            return 0;
        }
        return viewParams.goodsScaleConfig.getHeight();
    }
}
