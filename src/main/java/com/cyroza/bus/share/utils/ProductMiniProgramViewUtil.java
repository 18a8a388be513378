/*
 * Builds the product card image shared to a mini program. It inflates a fixed layout off screen,
 * fills it from a TemplateParam's product info, downloads the avatar and the first product image,
 * then draws the laid-out view into a Bitmap. renderCard starts the flow: bindViews caches view
 * references and applies a theme chosen by app name, and bindData fills the text and starts the
 * downloads. Download callbacks either feed onPartLoaded or call captureBitmap directly, and
 * captureBitmap renders on a worker thread and returns the Bitmap through resultHandler to the
 * callback given to renderCard. The view fields, loadedCount and the callback are per-render
 * state, so overlapping renderCard calls on one instance share them.
 */
package com.cyroza.bus.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.view.circleimage.RoundedImageView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.DpUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage:商品分享小程序图
 */
public class ProductMiniProgramViewUtil {
    private Context context;
    ImageDownLoader imageLoader;
    private String channelName;
    private String shareType;
    private View rootView;
    private RoundedImageView avatarView;
    private TextView appraiseView;
    private ImageView sellImageView;
    private TextView onSaleView;
    private TextView priceIntView;
    private TextView groupPurchaseView;
    private TextView prePriceView;
    private TextView depositPriceView;
    private TextView liveSpecialView;
    private GomeVipTagView vipTagView;
    private TextView clickBuyView;
    private LinearLayout couponLayout;
    private TextView couponValueView;
    /**
     * Counts finished downloads in the two-image path; bindData resets it to 0 before any download
     * starts.
     */
    private long loadedCount;
    /**
     * Set by renderCard; the handler calls it without a null check, so it must be set before any
     * capture finishes.
     */
    private SharePicSavedResult savedResultCallback;

    /**
     * Built with the no-argument constructor, this Handler runs on the Looper of the thread that
     * created the object, so results arrive there rather than on the capture thread; only message
     * 100 is handled.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // A null obj is still forwarded, so the caller is notified even when the
                    // capture produced no Bitmap.
                    if (msg.obj != null) {
                        savedResultCallback.onResult((Bitmap) msg.obj);
                    } else {
                        savedResultCallback.onResult(null);
                    }
                    break;
            }
        }
    };

    public ProductMiniProgramViewUtil(Context context, ImageDownLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        // The app name chosen here decides the card theme later in applyThemeForType.
        shareType = ShareUtils.getAppName(context);
    }

    /**
     * The layout is inflated without a parent and never attached to a window, so captureBitmap
     * sizes and lays it out by hand before drawing.
     */
    public void renderCard(String channelName, TemplateParam templateParam, SharePicSavedResult savedResultCallback) {
        this.channelName = channelName;
        this.savedResultCallback = savedResultCallback;
        View productMiniProgramLayout = LayoutInflater.from(context).inflate(R.layout.share_mini_product_pic_program, null);
        bindViews(productMiniProgramLayout);
        bindData(templateParam);
    }

    private void bindViews(View productMiniProgramLayout) {
        rootView = productMiniProgramLayout.findViewById(R.id.rl_parent_view);
        avatarView = productMiniProgramLayout.findViewById(R.id.customer_avatar);
        appraiseView = productMiniProgramLayout.findViewById(R.id.service_feedback);
        sellImageView = productMiniProgramLayout.findViewById(R.id.sell_img_cover);
        onSaleView = productMiniProgramLayout.findViewById(R.id.onsale_text);
        priceIntView = productMiniProgramLayout.findViewById(R.id.product_price_int);
        groupPurchaseView = productMiniProgramLayout.findViewById(R.id.group_purchase);
        prePriceView = productMiniProgramLayout.findViewById(R.id.tv_product_pre_price);
        // Adds the strike-through flag while keeping the paint's other flags, so the original
        // price shows crossed out.
        prePriceView.getPaint().setFlags(prePriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        depositPriceView = productMiniProgramLayout.findViewById(R.id.deposit_price);
        liveSpecialView = productMiniProgramLayout.findViewById(R.id.zhibo_special_text);
        vipTagView = productMiniProgramLayout.findViewById(R.id.share_goods_gomevip);
        float cornerRadius = DpUtils.dip2px(context, 3.0F);
        vipTagView.setCornerRadius(cornerRadius);
        // This placeholder tag is replaced in bindData with the product's own label and discount.
        vipTagView.setGomeVipTag("九九会员", "95折");
        clickBuyView = productMiniProgramLayout.findViewById(R.id.click_buy);
        couponLayout = productMiniProgramLayout.findViewById(R.id.share_min_coupon_layout);
        couponValueView = productMiniProgramLayout.findViewById(R.id.share_min_coupon2_value);
        applyThemeForType(shareType);
    }

    /**
     * The two named apps get the assist background, buy button and dark price colour; every other
     * app name gets the default set.
     */
    private void applyThemeForType(String shareType) {
        if (shareType.equals("示例商城") || shareType.equals("共享零售")) {
            rootView.setBackground(context.getResources().getDrawable(R.drawable.share_assist_layout_bg));
            clickBuyView.setBackground(context.getResources().getDrawable(R.drawable.share_assist_click_buy));
            priceIntView.setTextColor(context.getResources().getColor(R.color.share_color_262C32));
        } else {
            rootView.setBackground(context.getResources().getDrawable(R.drawable.share_layout_bg));
            clickBuyView.setBackground(context.getResources().getDrawable(R.drawable.share_click_buy));
            priceIntView.setTextColor(context.getResources().getColor(R.color.share_color_B20FD3));
        }
    }

    private void bindData(TemplateParam templateParam) {
        // mainImgUrl receives the sale price from the bean, and that value is what priceIntView
        // shows further down.
        RenderParamBean.ProductInfoBean rpb = templateParam.getRenderParam().getProductInfo();

        String mainImgUrl = rpb.getSalePrice();
        String price = rpb.getMarkingPrice();
        String goodsPrice = rpb.getPriceDesc();
        String customerNames = rpb.getGroupUserNum();
        String sellText = rpb.getItemTypeDesc();
        String goodsGradeName = rpb.getMemberLabel();
        String goodsGradeNum = rpb.getDiscount();
        String avatarUrl = rpb.getMemberIcon();
        String appraiseSummary = rpb.getAppraiseSummary(); ////好评度
        String coupon = rpb.getTicket();
        // The coupon block is shown only when ticket text exists; otherwise GONE removes it from
        // the layout.
        if (!TextUtils.isEmpty(coupon)) {
            couponLayout.setVisibility(View.VISIBLE);
            couponValueView.setText(coupon);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        final List<String> goodsImgUrls = templateParam.getRenderParam().getImgUrls();
        // Reset before the downloads begin so that counts from an earlier render cannot trigger an
        // early capture.
        loadedCount = 0;

        // The avatar download runs even when avatarUrl is empty; both of its callbacks report
        // through onPartLoaded.
        imageLoader.downloadBitmap(avatarUrl, new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        avatarView.setImageBitmap(bitmap);
                    }

                } else {
                    // A null bitmap falls back to the default header drawable as background; a
                    // recycled non-null bitmap leaves the view unchanged.
                    avatarView.setBackgroundResource(R.drawable.header);
                }
                onPartLoaded();
            }

            @Override
            public void onFailed(String failedReason) {
                avatarView.setBackgroundResource(R.drawable.header);
                onPartLoaded();
            }
        });

        //评价
        int ApShow = TextUtils.isEmpty(appraiseSummary) ? View.GONE : View.VISIBLE;
        appraiseView.setText(!TextUtils.isEmpty(appraiseSummary) ? appraiseSummary : "");
        appraiseView.setVisibility(ApShow);

        // Sale text equal to the live-stream label goes to the live view and any other text goes
        // to the on-sale view, so at most one of the two is visible.
        if (!TextUtils.isEmpty(sellText)) {
            if (sellText.equals("直播专享价")) {
                liveSpecialView.setText(sellText);
                liveSpecialView.setVisibility(View.VISIBLE);
                onSaleView.setVisibility(View.GONE);
            } else {
                liveSpecialView.setVisibility(View.GONE);//销售文案
                onSaleView.setText(sellText);
                onSaleView.setVisibility(View.VISIBLE);
            }
        } else {
            onSaleView.setVisibility(View.GONE);//销售文案
            liveSpecialView.setVisibility(View.GONE);
        }
        //自适应设置价格
        if (containsDigit(mainImgUrl)) {
            // A price containing a digit goes through PriceTextHelper at 11 sp; text without
            // digits is shown plainly at 14 sp.
            PriceTextHelper.setPriceText(context, priceIntView, mainImgUrl, 11, 11);
        } else {
            priceIntView.setText(mainImgUrl);
            priceIntView.setTextSize(14.0F);
        }
        //拼团
        int groupPurShow = TextUtils.isEmpty(customerNames) ? View.GONE : View.VISIBLE;
        groupPurchaseView.setText(!TextUtils.isEmpty(customerNames) ? customerNames : "");
        groupPurchaseView.setVisibility(groupPurShow);

        //原价
        int priceShow = TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE;
        prePriceView.setText(!TextUtils.isEmpty(price) ? price : "");
        prePriceView.setVisibility(priceShow);

        //保证金
        int goodsPriceShow = TextUtils.isEmpty(goodsPrice) ? View.GONE : View.VISIBLE;
        depositPriceView.setText(!TextUtils.isEmpty(goodsPrice) ? goodsPrice : "");
        depositPriceView.setVisibility(goodsPriceShow);

        //折扣标签
        int goodsGradeNameShow = TextUtils.isEmpty(goodsGradeName) ? View.GONE : View.VISIBLE;
        // A missing label or discount is passed as an empty string, and the tag is hidden whenever
        // the label is empty, whatever the discount.
        vipTagView.setGomeVipTag(TextUtils.isEmpty(goodsGradeName) ? "" : goodsGradeName, TextUtils.isEmpty(goodsGradeNum) ? "" : goodsGradeNum, 7.0F);
        vipTagView.setVisibility(goodsGradeNameShow);

        // With two or more image URLs only the first is downloaded, and capture waits for both it
        // and the avatar through onPartLoaded.
        if (goodsImgUrls != null && goodsImgUrls.size() > 1) {
            imageLoader.downloadBitmap(goodsImgUrls.get(0), new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        sellImageView.setImageBitmap(bitmap);
                    }
                    if (bitmap == null)
                        sellImageView.setBackgroundResource(R.drawable.gt_default_grey_little);
                    onPartLoaded();
                }

                @Override
                public void onFailed(String failedReason) {
                    sellImageView.setBackgroundResource(R.drawable.gt_default_grey_little);
                    onPartLoaded();
                }
            });
        } else if (goodsImgUrls != null && goodsImgUrls.size() > 0) {
            // With exactly one URL, the image callback captures directly without counting, and the
            // avatar's onPartLoaded call only brings the count to 1, which triggers nothing.
            imageLoader.downloadBitmap(goodsImgUrls.get(0), new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        sellImageView.setImageBitmap(bitmap);
                    }
                    if (bitmap == null)
                        sellImageView.setBackgroundResource(R.drawable.gt_default_grey_little);
                    captureBitmap();
                }

                @Override
                public void onFailed(String failedReason) {
                    sellImageView.setBackgroundResource(R.drawable.gt_default_grey_little);
                    captureBitmap();
                }
            });

        } else {
            // With no image URLs, the grey default is set and capture starts at once, again
            // without waiting on the avatar count.
            sellImageView.setBackgroundResource(R.drawable.gt_default_grey_little);
            captureBitmap();
        }
    }

    /**
     * 每个异步加载完成后执行
     */
    private void onPartLoaded() {
        // Example: the avatar finishes first (count 1, returns), then the product image brings the
        // count to 2 and triggers the capture; either order works the same.
        ++loadedCount;
        if (loadedCount < 2) return; //  goods imgs: 1  avatar: 1
        captureBitmap();
    }

    /**
     * Usage:截取商品图
     */
    void captureBitmap() {
        // The card size comes from dimension resources, and EXACTLY specs force the root to that
        // size whatever the layout's own parameters say.
        int w = context.getResources().getDimensionPixelSize(R.dimen.share_card_mini_card_w);
        int h = context.getResources().getDimensionPixelSize(R.dimen.share_card_mini_card_h);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        rootView.measure(widthMeasureSpec, heightMeasureSpec); //指定具体宽高度：exactly  precise
        // A detached view that is never measured and laid out has zero width and height, so both
        // steps come before drawing.
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        // The capture runs on a new thread after a 500 ms pause; an interrupt only ends the pause
        // early, and the capture still goes ahead.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // rootView is drawn from this worker thread, and the resulting Bitmap, possibly
                // null, travels to resultHandler as message 100.
                Bitmap resultBitmap = BitmapUtils.captureView(rootView);
                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = resultBitmap;
                resultHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Usage:判断字符串中是否含有数字符号
     */
    private boolean containsDigit(String mainImgUrl) {
        // matches() must cover the whole string, and the leading and trailing ".*" make that true
        // whenever any digit appears, e.g. "¥99" matches while a digit-free string does not.
        Pattern pattern = Pattern.compile(".*\\d+.*");
        Matcher matcher = pattern.matcher(mainImgUrl);
        return matcher.matches();
    }

    /**
     * Receives the rendered card, or null when the capture produced none, on resultHandler's
     * thread.
     */
    public interface SharePicSavedResult {
        void onResult(Bitmap bitmap);
    }
}
