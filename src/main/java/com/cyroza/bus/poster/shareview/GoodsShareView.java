/*
 * Builds a goods share poster inside an inflated view tree and reports image-download progress to
 * the base class. bindParams stores the params, counts the product URLs and reads the app name,
 * then binds the child views, sizes them from the layout config, and finally fills in text and
 * starts the downloads for the QR code, up to five product images and the footer logo. bindViews
 * has to run before the other two steps, because they read the view fields it sets.
 * refreshShareView2 swaps the image URLs and runs bindParams again. renderBitmap captures a second
 * view built from the preview config rather than this one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.shareview.config.layout.PreviewLayoutConfig;
import com.cyroza.bus.poster.shareview.config.layout.PreviewLayoutFactory;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ShareViewDealBase hooks for root view, context, size and bitmap capture; its
 * state is the bound child views plus the params kept from the last bindParams call.
 */
public class GoodsShareView extends ShareViewDealBase {
    private RelativeLayout rootLayout;
    private RoundShadowLayout roundShadowLayout;
    private LinearLayout roundChildLayout;
    /**
     * Holds the first product image in every layout from one to five images.
     */
    private AppCompatImageView oneImage;
    /**
     * Row with the second image, used only when there are exactly two images.
     */
    private LinearLayout twoImageLayout;
    private AppCompatImageView twoImageSecond;
    /**
     * Row with the second and third images, used for three images and reused for five or more.
     */
    private LinearLayout threeImageLayout;
    private AppCompatImageView threeImageSecond;
    private AppCompatImageView threeImageThird;
    /**
     * Row with the second to fourth images, used only when there are exactly four images.
     */
    private LinearLayout fourImageLayout;
    private AppCompatImageView fourImageSecond, fourImageThird, fourImageFourth;
    /**
     * Second row of the five-image layout; it holds the fourth and fifth images below the
     * three-image row.
     */
    private LinearLayout fiveImageLayout;
    private AppCompatImageView fiveImageFourth, fiveImageFifth;
    private TagTextView goodsName;
    private LinearLayout pricesLayout;
    private TextView priceType;
    private TextView price;
    private TextView grayPrice;
    private TextView priceDesc;
    private LinearLayout endTimeLayout;
    private TextView endTime;
    private TextView groupMembers;
    private GomeVipTagView vipTagView;
    private TextView gomeVipPrice;
    private TextView trueChoiceTag;
    private LinearLayout couponLayout;
    private TextView couponName;
    private TextView couponValue;
    private LinearLayout qrCodeLayout;
    private AppCompatImageView qrCode;
    private TextView qrTipView;
    private AppCompatImageView storeLogo;
    private TextView storeNameView;
    private Space bottomSpace;
    private LinearLayout coupon2Layout;
    private ImageView coupon2Name;
    private TextView coupon2Value;
    private TextView inviteTitle;

    /**
     * Set from the URL list size only when that list is non-empty, so an empty list keeps the
     * previous count, which starts at 0; it drives both image sizing and the child layout height.
     */
    private int imageCount;

    /**
     * Root of the inflated poster; getContext reads through it, so nothing that needs a context
     * can run before bindParams assigns it.
     */
    private View rootView5;
    /**
     * App name from ShareUtils; bindViews compares it with a fixed string to pick the price color.
     */
    private String shareChannel;

    /**
     * Taken from the params callback and used two ways: as the downloader passed to every
     * loadImage call, and as the receiver of qrCodeDownFail.
     */
    private ImageDownLoader imageLoader;

    /**
     * Kept so that refreshShareView2 and buildScaleParams can reuse the render data and callback,
     * and so that getWidth and getHeight can read the config.
     */
    private DealShareViewParams viewParams;

    @Override
    public void bindParams(DealShareViewParams params) {
        // Without render params there is nothing to draw, so the fields are left as they were.
        if (params == null || params.renderParam == null) {
            return;
        }

        // Assigned first, because the getContext call a few lines below reads through this field.
        rootView5 = params.view;

        viewParams = params;
        imageLoader = params.iShareViewCallback;

        // The count is taken from the raw list size, which may be above five; the layout code
        // treats any count of five or more as five.
        if (!PosterViewUtils.isEmpty(params.renderParam.getImgUrls())) {
            imageCount = params.renderParam.getImgUrls().size();
        }

        // Resolved before bindViews, which reads shareChannel to choose the price color.
        if (getContext() != null) {
            shareChannel = ShareUtils.getAppName(getContext());
        }
        //控件绑定
        bindViews(rootView5);

        //配置参数到控件中
        applyLayoutConfig(params.puzzleGoodsScaleConfig);

        //渲染
        renderContent(params.renderParam, params.puzzleGoodsScaleConfig);

    }

    @Override
    View getRootView() {
        return rootView5;
    }

    /**
     * Requires bindParams to have set rootView5 first.
     */
    @Override
    Context getContext() {
        return rootView5.getContext();
    }

    /**
     * When the render params already hold a list, it is cleared and refilled in place, so later
     * calls to getImgUrls see the new URLs. The config's image count is updated before bindParams
     * runs again, so applyLayoutConfig sizes the views for the new number. The full rebind
     * restarts every download and runs countImages again.
     */
    @Override
    public void refreshShareView2(Context mContext, List<String> imageUrls) {
        if (imageUrls == null || viewParams == null || viewParams.renderParam == null) {
            return;
        }

        List<String> image = viewParams.renderParam.getImgUrls();
        if (image == null) {
            image = new ArrayList<>();
        }
        image.clear();
        image.addAll(imageUrls);
        // Must come before bindParams, because applyLayoutConfig reads the per-count sizes and the
        // child height from this config.
        if (viewParams.puzzleGoodsScaleConfig != null) {
            viewParams.puzzleGoodsScaleConfig.updateImageCount(mContext, imageUrls.size());
        }
        bindParams(viewParams);
    }

    /**
     * With a null config nothing is resized and the sizes from the layout resource stay in place.
     * The outer shadow layout is sized first, then the image views, then the inner child, whose
     * height depends on imageCount.
     */
    private void applyLayoutConfig(PreviewLayoutConfig config) {
        if (config == null) {
            return;
        }

        PosterViewUtils.setSize(roundShadowLayout, config.getWidth(), config.getHeight());

        applyImageCountLayout(imageCount, config);

        // The child height is looked up per image count; for example, a three-image poster and a
        // one-image poster get their heights from the config for their own counts.
        PosterViewUtils.setSize(roundChildLayout, config.getChildWidth(), config.getChildHeight(imageCount));

        RelativeLayout.LayoutParams goodsTitleLayoutParam = (RelativeLayout.LayoutParams) goodsName.getLayoutParams();
        goodsTitleLayoutParam.topMargin = config.getGoodsNameTopMargin();
        PosterViewUtils.setTextSize(goodsName, config.getGoodsNameSize());
        // The tag text is 0.45 times the name size; for example, a name size of 20 gives a tag
        // size of 9.
        goodsName.setTagTextSize(config.getGoodsNameSize() * 0.45f);


        RelativeLayout.LayoutParams pricesLayoutParam = (RelativeLayout.LayoutParams) pricesLayout.getLayoutParams();
        pricesLayoutParam.topMargin = config.getPricesTopMargin();
        PosterViewUtils.setTextSize(priceType, config.getPriceTypeSize());
        PosterViewUtils.setTextSize(price, config.getPriceSize());
        PosterViewUtils.setTextSize(trueChoiceTag, config.getTrueChoiceTextSize());
        LinearLayout.LayoutParams trueChoiceLayoutParam = (LinearLayout.LayoutParams) trueChoiceTag.getLayoutParams();
        trueChoiceLayoutParam.leftMargin = config.getTrueChoiceLeftMargin();
        // mutate gives this view its own drawable state, so the new corner radius does not reach
        // other views that share the same background. A background that is not a GradientDrawable
        // keeps its radius.
        Drawable drawable = trueChoiceTag.getBackground().mutate();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(DpUtils.dip2px(getContext(), config.getTrueChoiceCornerRadius()));
        }
        PosterViewUtils.setTextSize(grayPrice, config.getGrayPriceSize());
        LinearLayout.LayoutParams grayPriceLayoutParam = (LinearLayout.LayoutParams) grayPrice.getLayoutParams();
        grayPriceLayoutParam.leftMargin = config.getGrayPriceLeftMargin();

        PosterViewUtils.setTextSize(priceDesc, config.getPriceDescSize());
        LinearLayout.LayoutParams priceDescLayoutParam = (LinearLayout.LayoutParams) priceDesc.getLayoutParams();
        priceDescLayoutParam.leftMargin = config.getPriceDescLeftMargin();

        PosterViewUtils.setTextSize(endTime, config.getEndTimeSize());

        PosterViewUtils.setTextSize(groupMembers, config.getGroupMembersSize());

        // The config holds the radius in dp, and it is converted to pixels here for the tag view.
        float cornerRadius = DpUtils.dip2px(getContext(), config.getVipTagCornerRadius());
        vipTagView.setCornerRadius(cornerRadius);

        PosterViewUtils.setTextSize(gomeVipPrice, config.getGomeVipPriceSize());
        LinearLayout.LayoutParams gomeVipPriceLayoutParam = (LinearLayout.LayoutParams) gomeVipPrice.getLayoutParams();
        gomeVipPriceLayoutParam.leftMargin = config.getGomeVipPriceLeftMargin();

        // The two coupon rows are styled separately; renderContent shows at most one of them.
        RelativeLayout.LayoutParams couponLayoutParam = (RelativeLayout.LayoutParams) couponLayout.getLayoutParams();
        couponLayoutParam.topMargin = config.getQrCodeLayoutTopMargin();
        PosterViewUtils.setTextSize(couponName, config.getCouponTextSize());
        PosterViewUtils.setTextSize(couponValue, config.getCouponTextSize());
        RelativeLayout.LayoutParams coupon2LayoutParam = (RelativeLayout.LayoutParams) coupon2Layout.getLayoutParams();
        coupon2LayoutParam.topMargin = config.getCouponTopMargin();
        PosterViewUtils.setSize(coupon2Name, config.getCoupon2NameWidth(), config.getCoupon2NameHeight());
        PosterViewUtils.setTextSize(coupon2Value, config.getCoupon2ValueSize());

        // The QR view is square, with the same config value for width and height.
        PosterViewUtils.setSize(qrCode, config.getQrCodeSize(), config.getQrCodeSize());
        PosterViewUtils.setTextSize(qrTipView, config.getQrTipSize());

        PosterViewUtils.setSize(storeLogo, config.getStoreLogoWidth(), config.getStoreLogoHeight());
        PosterViewUtils.setTextSize(storeNameView, config.getStoreNameSize());

        RelativeLayout.LayoutParams spaceParams = (RelativeLayout.LayoutParams)
                bottomSpace.getLayoutParams();
        spaceParams.height = config.getBottomSpaceHeight();
    }

    /**
     * 根据图片个数 设置imageView的宽高
     * @param imagesCount
     */
    private void applyImageCountLayout(int imagesCount, PreviewLayoutConfig config) {
        if (config == null) {
            return;
        }

        // The first image always gets the top margin and the single-image size whatever the count;
        // with a count of 0 or 1 nothing else is changed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneImage.getLayoutParams();
        layoutParams.topMargin = config.getImageTopMargin();
        PosterViewUtils.setSize(oneImage, config.getImageSize(), config.getImageSize());

        if (imagesCount == 2) {
            //显示两张图的布局
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) twoImageLayout.getLayoutParams();
            layoutParams1.topMargin = config.getImageGap();
            // In each branch, a row's top margin sets the gap above it, and a right margin on each
            // view except the last sets the gap between views in that row.
            PosterViewUtils.setSize(twoImageSecond, config.getImageSize(), config.getImageSize());
        } else if (imagesCount == 3) {
            //显示三张图布局
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) threeImageLayout.getLayoutParams();
            layoutParams1.topMargin = config.getImageGap();
            PosterViewUtils.setSize(threeImageSecond, config.getThreeImageSize(), config.getThreeImageSize());
            ((LinearLayout.LayoutParams)threeImageSecond.getLayoutParams()).rightMargin = config.getImageGap();
            PosterViewUtils.setSize(threeImageThird, config.getThreeImageSize(), config.getThreeImageSize());

        } else if (imagesCount == 4) {
            //显示四张图布局
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fourImageLayout.getLayoutParams();
            layoutParams1.topMargin = config.getImageGap();
            PosterViewUtils.setSize(fourImageSecond, config.getFourImageSize(), config.getFourImageSize());
            ((LinearLayout.LayoutParams)fourImageSecond.getLayoutParams()).rightMargin = config.getImageGap();
            PosterViewUtils.setSize(fourImageThird, config.getFourImageSize(), config.getFourImageSize());
            ((LinearLayout.LayoutParams)fourImageThird.getLayoutParams()).rightMargin = config.getImageGap();
            PosterViewUtils.setSize(fourImageFourth, config.getFourImageSize(), config.getFourImageSize());
        } else if (imagesCount >= 5) {
            //显示五张图布局
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) threeImageLayout.getLayoutParams();
            layoutParams1.topMargin = config.getImageGap();
            PosterViewUtils.setSize(threeImageSecond, config.getFiveImageSize(), config.getFiveImageSize());
            ((LinearLayout.LayoutParams)threeImageSecond.getLayoutParams()).rightMargin = config.getImageGap();
            PosterViewUtils.setSize(threeImageThird, config.getFiveImageSize(), config.getFiveImageSize());

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fiveImageLayout.getLayoutParams();
            layoutParams2.topMargin = config.getImageGap();
            PosterViewUtils.setSize(fiveImageFourth, config.getFiveImageSize(), config.getFiveImageSize());
            ((LinearLayout.LayoutParams)fiveImageFourth.getLayoutParams()).rightMargin = config.getImageGap();
            PosterViewUtils.setSize(fiveImageFifth, config.getFiveImageSize(), config.getFiveImageSize());
        }

    }


    private void renderContent(RenderParamBean renderParamBean, PreviewLayoutConfig config) {
        if (renderParamBean == null) {
            return;
        }

        // Runs before any download starts, so subPicCount already holds the new total when the
        // first listener calls onImageFinished.
        countImages(renderParamBean);
        RenderParamBean.ProductInfoBean productInfo = renderParamBean.getProductInfo();
        // Null and empty descriptions are both stored as an empty string.
        if (TextUtils.isEmpty(renderParamBean.getPromDesc())) {
            renderParamBean.setPromDesc("");
        }
        //设置二维码
        PosterViewUtils.loadImage(qrCode, renderParamBean.getQrCodeImage(),
                imageLoader, new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                ShareLog.e("poster_dev", "二维码下载成功");
                // The QR layout is only made visible once a bitmap arrives.
                qrCodeLayout.setVisibility(View.VISIBLE);
                // A recycled bitmap is not set on the view, but completion is still reported, so
                // the expected count can still be reached.
                if (!bitmap.isRecycled()) {
                    qrCode.setImageBitmap(bitmap);
                }
                onImageFinished();
            }

            @Override
            public void onFailed(String url) {
                ShareLog.e("poster_dev", "二维码下载失败 url = " + renderParamBean.getQrCodeImage());
                // INVISIBLE rather than GONE, so the QR area keeps its space. The failure is
                // marked and passed on to the loader, and onImageFinished is still called so the
                // download count completes.
                qrCodeLayout.setVisibility(View.INVISIBLE);
                markDownloadFailed();
                if(imageLoader!=null){
                    imageLoader.qrCodeDownFail();
                }
                onImageFinished();
            }
        });

        // The product images are loaded after the QR request starts; each view's listener reports
        // its own completion.
        loadImages(renderParamBean.getImgUrls());

        // When productInfo is null, the price, end-time and coupon rows are not touched and keep
        // whatever state they had.
        if (productInfo != null) {
            setLabel(productInfo.getItemLabelDesc(), renderParamBean.getName());
            PosterViewUtils.setText(priceType, productInfo.getItemTypeDesc());
            // A sale price goes through setPriceText, which hides the view when the price is empty
            // and shrinks the decimal part.
            setPriceText(price, productInfo.getSalePrice());

            PosterViewUtils.setText(grayPrice, productInfo.getMarkingPrice());
            PosterViewUtils.setText(priceDesc, productInfo.getPriceDesc());
            PosterViewUtils.setText(endTime, productInfo.getActivityEndTime());
            PosterViewUtils.setText(groupMembers, productInfo.getGroupUserNum());

            // The row is hidden only when both the end time and the group size are empty; either
            // one alone keeps it visible.
            if (TextUtils.isEmpty(productInfo.getActivityEndTime()) && TextUtils.isEmpty(productInfo.getGroupUserNum())) {
                endTimeLayout.setVisibility(View.GONE);
            } else {
                endTimeLayout.setVisibility(View.VISIBLE);
            }
            PosterViewUtils.setText(gomeVipPrice, productInfo.getDiscountPrice());

            PosterViewUtils.setText(trueChoiceTag, productInfo.getTrueChoice());

            //优惠券
            if (TextUtils.isEmpty(productInfo.getCouponName()) || TextUtils.isEmpty(productInfo.getCouponValueDesc())) {
                couponLayout.setVisibility(View.GONE);
            } else {
                PosterViewUtils.setText(couponName, productInfo.getCouponName());
                PosterViewUtils.setText(couponValue, productInfo.getCouponValueDesc());
                couponLayout.setVisibility(View.VISIBLE);
            }
            //券 (有券时替换优惠券布局)
            if (!TextUtils.isEmpty(productInfo.getTicket())) {
                PosterViewUtils.setText(coupon2Value, productInfo.getTicket());
                coupon2Layout.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.GONE);
            } else {
                coupon2Layout.setVisibility(View.GONE);
            }

        }

        // The tag is shown when either the member label or the discount is non-empty. The config
        // text size is used when a config exists; otherwise the view's own default applies.
        if (productInfo != null && (!TextUtils.isEmpty(productInfo.getMemberLabel()) ||
                !TextUtils.isEmpty(productInfo.getDiscount()))) {
            vipTagView.setVisibility(View.VISIBLE);
            if(config != null) {
                vipTagView.setGomeVipTag(productInfo.getMemberLabel(), productInfo.getDiscount(), config.getVipTagTextSize());
            } else {
                vipTagView.setGomeVipTag(productInfo.getMemberLabel(), productInfo.getDiscount());
            }
        } else {
            vipTagView.setVisibility(View.GONE);
        }

        // The footer logo uses the listener from createDownloadListener, not the product-image
        // listener defined below.
        PosterViewUtils.loadImage(storeLogo, renderParamBean.getFootLogoImg(),
                imageLoader, createDownloadListener(storeLogo));

        PosterViewUtils.setText(storeNameView, renderParamBean.getStoreName());
    }

    /**
     * At most 5 product images are counted, matching the number loaded. The QR code and footer
     * logo add one each when their URL is non-empty. For example, 5 URLs with a QR code and a logo
     * add 5 + 1 + 1 = 7. The value is added to subPicCount, which is not reset here.
     */
    private void countImages(RenderParamBean renderParamBean) {

        if (renderParamBean != null && !PosterViewUtils.isEmpty(renderParamBean.getImgUrls())) {

            // For example, seven URLs add 5 here, matching the five images loadImages requests.
            if(renderParamBean.getImgUrls().size() > 5){
                subPicCount += 5;
            } else {
                subPicCount += renderParamBean.getImgUrls().size();
            }
        }

        if (!TextUtils.isEmpty(renderParamBean.getQrCodeImage())) {
            subPicCount ++;
        }

        if (!TextUtils.isEmpty(renderParamBean.getFootLogoImg())) {
            subPicCount ++;
        }
    }

    /**
     * Looks up every child view from the given root; applyLayoutConfig and renderContent both
     * depend on these fields being set.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.share_goods_root_layout);
        inviteTitle = view.findViewById(R.id.share_invite_goods_title);
        roundShadowLayout = view.findViewById(R.id.share_goods_round_layout);
        roundChildLayout = view.findViewById(R.id.share_goods_round_child);
        oneImage = view.findViewById(R.id.share_goods_one_image);
        twoImageLayout = view.findViewById(R.id.share_goods_two_image_layout);
        twoImageSecond = view.findViewById(R.id.share_goods_twoimagelayout_second);
        threeImageLayout = view.findViewById(R.id.share_goods_three_image_layout);
        threeImageSecond = view.findViewById(R.id.share_goods_threeimagelayout_second);
        threeImageThird = view.findViewById(R.id.share_goods_threeimagelayout_third);
        fourImageLayout = view.findViewById(R.id.share_goods_four_image_layout);
        fourImageSecond = view.findViewById(R.id.share_goods_fourimagelayout_second);
        fourImageThird = view.findViewById(R.id.share_goods_fourimagelayout_third);
        fourImageFourth = view.findViewById(R.id.share_goods_fourimagelayout_four);
        fiveImageLayout = view.findViewById(R.id.share_goods_five_image_layout);
        fiveImageFourth = view.findViewById(R.id.share_goods_fiveimagelayout_four);
        fiveImageFifth = view.findViewById(R.id.share_goods_fiveimagelayout_five);
        goodsName = view.findViewById(R.id.share_goods_goodsname);
        pricesLayout = view.findViewById(R.id.share_goods_prices_layout);
        priceType = view.findViewById(R.id.share_goods_prices_type);
        price = view.findViewById(R.id.share_goods_prices);
        grayPrice = view.findViewById(R.id.share_goods_prices_gray);
        // The strike-through flag is ORed into the existing paint flags, so the other flags are
        // kept.
        grayPrice.getPaint().setFlags(grayPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceDesc = view.findViewById(R.id.share_goods_prices_desc);
        endTimeLayout = view.findViewById(R.id.share_goods_prices_endtime_layout);
        endTime = view.findViewById(R.id.share_goods_prices_endtime);
        groupMembers = view.findViewById(R.id.share_goods_group_members);
        vipTagView = view.findViewById(R.id.share_goods_gomevip);
        gomeVipPrice = view.findViewById(R.id.share_goods_gomevip_price);
        trueChoiceTag = view.findViewById(R.id.share_true_choice_tag);
        couponLayout = view.findViewById(R.id.share_goods_coupon_layout);
        couponName = view.findViewById(R.id.share_goods_coupon_name);
        couponValue = view.findViewById(R.id.share_goods_coupon_value);
        coupon2Layout = view.findViewById(R.id.share_goods_coupon2_layout);
        coupon2Name = view.findViewById(R.id.share_goods_coupon2_name);
        coupon2Value = view.findViewById(R.id.share_goods_coupon2_value);
        qrCodeLayout = view.findViewById(R.id.share_goods_qrcode_layout);
        qrCode = view.findViewById(R.id.share_goods_qrcode);
        qrTipView = view.findViewById(R.id.share_goods_qrcode_tip);
        storeLogo = view.findViewById(R.id.share_goods_store_image);
        storeNameView = view.findViewById(R.id.share_goods_storename);
        bottomSpace = view.findViewById(R.id.share_goods_bottom_space);

        // Price color depends on the app name: an exact match with this constant selects one
        // color, and every other name selects the other.
        if (shareChannel.equals("\u56fd\u7f8e\u5171\u4eab")) {
            price.setTextColor(getContext().getResources().getColor(R.color.share_color_262C32));
        } else {
            price.setTextColor(getContext().getResources().getColor(R.color.share_color_B20FD3));
        }
    }

    /**
     * A null or empty list leaves every image row's visibility and content unchanged. Sizes from
     * one to four pick the layout of that size; larger lists load only indices 0 to 4, so seven
     * URLs show the first five.
     */
    private void loadImages(List<String> images) {
        if (PosterViewUtils.isEmpty(images)) {
            return;
        }
        final int size = images.size();
        if (size == 1) {
            //显示一张图的布局
            showOneImage(images.get(0));
        } else if (size == 2) {
            //显示两张图的布局
            showTwoImages(images.get(0), images.get(1));
        } else if (size == 3) {
            //显示三张图的布局
            showThreeImages(images.get(0), images.get(1), images.get(2));
        } else if (size == 4) {
            //显示四张图布局
            showFourImages(images.get(0), images.get(1), images.get(2), images.get(3));
        } else if (size >= 5) {
            //显示五张图布局
            showFiveImages(images.get(0), images.get(1), images.get(2), images.get(3), images.get(4));
        }
    }

    /**
     * Hides every multi-image row, so only the single first image is shown.
     */
    private void showOneImage(String url) {
        oneImage.setVisibility(View.VISIBLE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);
        oneImage.requestLayout();
        resetImageViews(oneImage);
        PosterViewUtils.loadImage(oneImage, url, imageLoader, createImageListener(oneImage));
    }

    /**
     * Each show method sets the row visibility before starting its downloads, so the rows that
     * stay visible are the ones being filled.
     */
    private void showTwoImages(String image1, String image2) {
        twoImageLayout.setVisibility(View.VISIBLE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);

        resetImageViews(oneImage, twoImageSecond);

        PosterViewUtils.loadImage(oneImage, image1, imageLoader, createImageListener(oneImage));
        PosterViewUtils.loadImage(twoImageSecond, image2, imageLoader, createImageListener(twoImageSecond));
    }

    private void showThreeImages(String image1, String image2, String image3) {
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.VISIBLE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);


        resetImageViews(oneImage, threeImageSecond, threeImageThird);

        PosterViewUtils.loadImage(oneImage, image1, imageLoader, createImageListener(oneImage));
        PosterViewUtils.loadImage(threeImageSecond, image2, imageLoader, createImageListener(threeImageSecond));
        PosterViewUtils.loadImage(threeImageThird, image3, imageLoader, createImageListener(threeImageThird));
    }

    private void showFourImages(String image1, String image2, String image3, String image4) {
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.VISIBLE);
        fiveImageLayout.setVisibility(View.GONE);

        resetImageViews(oneImage, fourImageSecond, fourImageThird, fourImageFourth);

        PosterViewUtils.loadImage(oneImage, image1, imageLoader, createImageListener(oneImage));
        PosterViewUtils.loadImage(fourImageSecond, image2, imageLoader, createImageListener(fourImageSecond));
        PosterViewUtils.loadImage(fourImageThird, image3, imageLoader, createImageListener(fourImageThird));
        PosterViewUtils.loadImage(fourImageFourth, image4, imageLoader, createImageListener(fourImageFourth));
    }

    /**
     * Five images combine two rows: the three-image row for images two and three, and the
     * five-image row for images four and five.
     */
    private void showFiveImages(String image1, String image2, String image3, String image4, String image5) {
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.VISIBLE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.VISIBLE);

        resetImageViews(oneImage, threeImageSecond, threeImageThird, fiveImageFourth, fiveImageFifth);

        PosterViewUtils.loadImage(oneImage, image1, imageLoader, createImageListener(oneImage));
        PosterViewUtils.loadImage(threeImageSecond, image2, imageLoader, createImageListener(threeImageSecond));
        PosterViewUtils.loadImage(threeImageThird, image3, imageLoader, createImageListener(threeImageThird));
        PosterViewUtils.loadImage(fiveImageFourth, image4, imageLoader, createImageListener(fiveImageFourth));
        PosterViewUtils.loadImage(fiveImageFifth, image5, imageLoader, createImageListener(fiveImageFifth));
    }

    /**
     * On success the image is center-cropped and completion is reported. On failure a default
     * picture is stretched with FIT_XY and completion is still reported, unlike the QR
     * code listener.
     */
    ImageDownLoader.DownloadBitmapListener createImageListener(final AppCompatImageView imageView) {
        return new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (!bitmap.isRecycled()) {
                        imageView.setImageBitmap(bitmap);
                    }
                    onImageFinished();
                }
            }

            @Override
            public void onFailed(String url) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.puzzle_image_default_big);
                onImageFinished();
            }
        };

    }

    /**
     * The span runs from the first dot to the end of the string at 60 percent size; for example,
     * in "199.90" the ".90" is drawn smaller. A price with no dot is drawn at full size, and a
     * null or empty price hides the view.
     */
    private void setPriceText(TextView textView, String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            textView.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(priceStr);
            if (priceStr.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), priceStr.indexOf("."), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * With an empty label a null bean is passed, so the name is shown without a tag; otherwise the
     * tag uses the share background drawable and white text.
     */
    private void setLabel(String label, String goodsName_) {
        TextLabelBean textLabelBean = null;
        if (!TextUtils.isEmpty(label)) {
            textLabelBean = new TextLabelBean();
            textLabelBean.labelTitle = label;
            textLabelBean.labelBackgroudResource = R.drawable.share_goods_type_bg;
            textLabelBean.txColor = "#FFFFFF";
        }
        goodsName.setSingleTagAndContent(textLabelBean, goodsName_);
    }

    /**
     * Builds a separate view from the named layout and the preview config, and captures that view
     * rather than the one on screen; the bitmap goes to the given callback.
     */
    @Override
    void renderBitmap(BitmapCallback bitmapCallback) {
        ShareViewFactory.createDealView(getContext(), "sharelayout_goods_puzzle",
                "backgroud_preview_config", buildScaleParams()).captureBitmap(bitmapCallback);
    }

    /**
     * The local variable shadows the field. It shares the callback and the same renderParam object
     * as the bound params, so changes to either are seen by both. Its config is made fresh from
     * the preview config name.
     */
    private DealShareViewParams buildScaleParams() {
        DealShareViewParams viewParams = new DealShareViewParams();
        viewParams.iShareViewCallback = this.viewParams.iShareViewCallback;
        viewParams.puzzleGoodsScaleConfig = PreviewLayoutFactory.createLayoutConfig(getContext(),
                "backgroud_preview_config");
        viewParams.renderParam = this.viewParams.renderParam;
        return viewParams;
    }

    /**
     * Returns 0 before bindParams has stored params, or when the params carry no config; getHeight
     * follows the same rule.
     */
    @Override
    int getWidth() {
        if (viewParams != null && viewParams.puzzleGoodsScaleConfig != null) {
            return viewParams.puzzleGoodsScaleConfig.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    int getHeight() {
        if (viewParams != null && viewParams.puzzleGoodsScaleConfig != null) {
            return viewParams.puzzleGoodsScaleConfig.getHeight();
        } else {
            return 0;
        }
    }

    private void resetImageViews(AppCompatImageView... views){
    }

}
