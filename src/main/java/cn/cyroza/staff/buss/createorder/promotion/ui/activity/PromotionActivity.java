/*
 * Lets the user review and choose promotion rewards (coupons, beans, gift products, services) on a
 * screen opened by jumpPromotionActivity with a PromotionRequest extra. The activity is a passive
 * view: every click and bottom-dialog confirmation is forwarded to PromotionPresenter, which calls
 * back into the PromotionGiftView methods here to show or hide sections, tips text and status
 * layouts. Coupon and bean choices are made in a BottomDialog whose tag tells the presenter which
 * kind of data came back, while gift choices return through onActivityResult. The tips' text color
 * doubles as shared state: the default color means nothing is chosen and the selected color means
 * a choice was made, which isTopThreeNone reads back.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.coupon.DialogBeanItemAdapter;
import cn.cyroza.staff.buss.coupon.DialogCouponItemAdapter;
import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.coupon.dialog.BottomDialog;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.promotion.bean.request.PromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.model.PromotionGift;
import cn.cyroza.staff.buss.createorder.promotion.ui.adapter.BuyGiveServiceAdapter;
import cn.cyroza.staff.buss.createorder.promotion.ui.adapter.ProductListAdapter;
import cn.cyroza.staff.buss.createorder.promotion.ui.adapter.PromDesAdapter;
import cn.cyroza.staff.buss.createorder.promotion.ui.presenter.PromotionPresenter;
import cn.cyroza.staff.buss.createorder.promotion.ui.view.GiftDesRecyclerView;
import cn.cyroza.staff.buss.createorder.promotion.ui.view.PromotionGiftView;
import cn.cyroza.staff.buss.createorder.promotion.utils.ProUrlSpan;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 促销选择
 */
public class PromotionActivity extends BaseMvpActivity<PromotionGiftView, PromotionPresenter>
        implements View.OnClickListener, BottomDialog.OnDialogConfirmClick, PromotionGiftView,
        StatusCallbackClickListener {

    /**
     * A newline, used to join bean and coupon entries so each shows on its own line;
     * showBuyAfterGiveGift strips the trailing one the join leaves.
     */
    private static final String COMMA = "\n";
    /**
     * 赠品回显
     */
    public static final int GIFT_REQUEST_CODE = 8;

    /**
     * Intent extra key under which jumpPromotionActivity stores the PromotionRequest.
     */
    public static final String PROM_INTENT_DATA = "prom_intent_data";

    private TextView mCouponTipsTv;
    private TextView mWarningTv;
    private TextView mBeansTipsTv;
    private TextView mTvChoiceGift;
    private PromDesAdapter mPromDesAdapter;
    private GiftDesRecyclerView mGiftDesRecyclerView;
    private TextView mCouponTv;
    private TextView mBeanTv;
    private TextView mProductNameTv;
    private TextView mBeanNameTv;
    private TextView mCouponNameTv;
    /**
     * Container for the buy-and-give block; the product, bean and coupon rows and their divider
     * lines are looked up inside it, and it is hidden whole when none of its four parts has
     * content.
     */
    private View mBuyGiveGiftView;
    private TextView mBuyGiveGiftTitleTv;
    private View mClayout;
    private View mBlayout;
    private View mPlayout;
    private RecyclerView mProductRv;

    private RelativeLayout mCouponLayout;
    private RelativeLayout mGiftLayout;
    private RelativeLayout mBeanLayout;
    private RelativeLayout mBuyGiveServiceParentRl;

    private View mGrayView;

    private View mLine1;
    private View mLine2;

    //10赠服务
    private TextView mTvBuyGiveServiceTitle;
    private RecyclerView mBuyGiveServiceRv;

    /**
     * Swaps the content_view container between content, empty, error and no-network layouts; its
     * retry callback arrives in onReLoadClick.
     */
    private StatusLayoutManager mStatusLayoutManager;

    /**
     * Custom title-bar view inflated in initView; its clicks go to the presenter, and it is hidden
     * whenever the empty view is shown.
     */
    private View mTitleRightView;

    /**
     * Tags stamped on the bottom dialog so onConfirmClick can tell the presenter whether coupon or
     * bean selections were confirmed.
     */
    public static final String BOTTOM_DIALOG_COUPON_TAG = "coupon_bottom_dialog_tag";
    public static final String BOTTOM_DIALOG_BEAN_TAG = "bean__bottom_dialog_tag";

    /**
     * Most recently built dialog, null until showBottomDialog first receives a coupon or bean
     * adapter.
     */
    private BottomDialog mBottomDialog;

    /**
     * Tips color while nothing has been picked; showCouponDes and showBeanDes set it and
     * isTopThreeNone compares against it, so the color itself records selection state.
     */
    private int mDefaultColor;

    /**
     * Color set by updateCouponDes and updateBeanDes after a user choice; any tip in this color
     * makes isTopThreeNone return false.
     */
    private int mSelectedColor;

    /**
     * Starts the screen for a result, so the caller receives the outcome in its own
     * onActivityResult under the given requestCode.
     */
    public static void jumpPromotionActivity(Activity activity, PromotionRequest promotionRequest,
            int requestCode) {
        Intent intent = new Intent(activity, PromotionActivity.class);
        intent.putExtra(PROM_INTENT_DATA, promotionRequest);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creord_activity_promotion);
        // Both colors and the adapter are set up before initView, because initView ends by
        // starting the load and the presenter's callbacks use them.
        mSelectedColor = ContextCompat.getColor(this, R.color.creord_color_262C32);
        mDefaultColor = ContextCompat.getColor(this, R.color.the_color_FF4800);
        mPromDesAdapter = new PromDesAdapter(this);
        initView();

    }

    private void initView() {

        // The status layouts wrap this container, so empty, error and no-network states replace
        // only its content.
        LinearLayout contentView = findViewById(R.id.content_view);

        TitleBar titleBar = (TitleBar) findViewById(R.id.creord_promotion_titlebar);

        titleBar.setBackgroundColor(
                ContextCompat.getColor(PromotionActivity.this, R.color.the_color_FFFFFF));

        mTitleRightView = LayoutInflater.from(this)
                .inflate(R.layout.creord_title_right_view, null);

        titleBar.setRight(mTitleRightView);

        mTvBuyGiveServiceTitle = (TextView) findViewById(R.id.give_service_title);
        mCouponTipsTv = (TextView) findViewById(R.id.creord_coupon_tips_tv);

        mTvChoiceGift = (TextView) findViewById(R.id.tv_choice_gift);

        mCouponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        mBeansTipsTv = (TextView) findViewById(R.id.creord_beans_tips_tv);
        mGiftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        mBeanLayout = (RelativeLayout) findViewById(R.id.bean_layout);
        mWarningTv = (TextView) findViewById(R.id.creord_warning_tv);
        mGrayView = findViewById(R.id.insert_gray_view);

        // The product, bean and coupon rows and their lines live inside this included layout, so
        // they are found on it rather than on the activity.
        mBuyGiveGiftView = findViewById(R.id.creord_gift_layout);
        mBuyGiveGiftTitleTv = mBuyGiveGiftView.findViewById(R.id.creord_gift_des_tv);
        mClayout = mBuyGiveGiftView.findViewById(R.id.c_layout);
        mBlayout = mBuyGiveGiftView.findViewById(R.id.b_layout);
        mPlayout = mBuyGiveGiftView.findViewById(R.id.p_layout);

        mCouponTv = mBuyGiveGiftView.findViewById(R.id.creord_coupon_tv);
        mBeanTv = mBuyGiveGiftView.findViewById(R.id.creord_bean_tv);
        mProductNameTv = mBuyGiveGiftView.findViewById(R.id.creord_p_name_tv);
        mBeanNameTv = mBuyGiveGiftView.findViewById(R.id.creord_b_name_tv);
        mCouponNameTv = mBuyGiveGiftView.findViewById(R.id.creord_c_name_tv);

        mLine1 = mBuyGiveGiftView.findViewById(R.id.line1);
        mLine2 = mBuyGiveGiftView.findViewById(R.id.line2);

        mBuyGiveServiceParentRl = (RelativeLayout) findViewById(R.id.give_service_parent);

        mGiftDesRecyclerView = (GiftDesRecyclerView) findViewById(R.id.prom_gift_Rv);

        // Each RecyclerView gets its own LayoutManager instance, because RecyclerView does not
        // allow one manager to be attached to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mGiftDesRecyclerView.setLayoutManager(linearLayoutManager);

        mBuyGiveServiceRv = (RecyclerView) findViewById(R.id.give_service_rv);
        mProductRv = (RecyclerView) mBuyGiveGiftView.findViewById(R.id.creord_product_rv);

        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(this);

        linearLayoutManager0.setOrientation(RecyclerView.VERTICAL);

        mProductRv.setLayoutManager(linearLayoutManager0);

        LinearLayoutManager linearLayoutManagerService = new LinearLayoutManager(this);

        linearLayoutManagerService.setOrientation(RecyclerView.VERTICAL);

        mBuyGiveServiceRv.setLayoutManager(linearLayoutManagerService);

        // The empty state shows a promotion-specific image and text with its click view hidden;
        // retry clicks from the status layouts reach onReLoadClick.
        mStatusLayoutManager = new StatusLayoutManager.Builder(contentView)
                .setIOnStatusCallbackClickListener(this)
                .setDefaultEmptyImg(R.drawable.creord_icon_promotion_empty)
                .setDefaultEmptyText(getString(R.string.creord_no_promotion_data))
                .setDefaultEmptyClickViewVisible(false)
                .build();

        // All clickable views share this activity as their listener, and onClick hands the tapped
        // view to the presenter to decide the action.
        findViewById(R.id.promotion_confirm_btn).setOnClickListener(this);
        mTitleRightView.setOnClickListener(this);
        mCouponTipsTv.setOnClickListener(this);
        mBeansTipsTv.setOnClickListener(this);

        mGiftLayout.setOnClickListener(this);

        // Loading starts last, after every field is bound, because the presenter's callbacks write
        // to these views.
        getPresenter().loadPromotionInfo();
    }

    @NonNull
    @Override
    public PromotionPresenter createPresenter() {
        return new PromotionPresenter(this);
    }

    /**
     * 增加监听，当数据发生改变时，将对应tag的改变的值通知到P层，转化为可用的数据
     */
    @Override
    public void onConfirmClick(List checkedDatas) {
        // Ignored when no dialog has been built; otherwise the dialog's tag tells the presenter
        // whether checkedDatas are coupons or beans.
        if (mBottomDialog == null) {
            return;
        }
        getPresenter().onDialogDataChanged(mBottomDialog.getTag(), checkedDatas);
    }

    /**
     * 显示缺省页面
     */
    @Override
    public void showEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
        // The title-bar view is hidden together with the content.
        hideCancelTheSelectedLayout();
    }

    /**
     * 结束缺省页面
     */
    @Override
    public void hideEmptyView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showContentLayout();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    /**
     * 展示底部dialog，根据传入的adapter类型初始化dialog的布局种类
     * 以及相关信息，确定后会回调主页面的onConfirmClick()
     */
    @Override
    public void showBottomDialog(AbstractDialogItemAdapter abstractDialogItemAdapter) {
        // Coupons use a vertical list with cutlines and beans a three-column grid; the tag set
        // here is what onConfirmClick later forwards to the presenter.
        if (abstractDialogItemAdapter instanceof DialogCouponItemAdapter) {
            mBottomDialog = new BottomDialog(this, BottomDialog.LayoutStyle.LINEAR_VERTICAL);
            mBottomDialog.setTag(BOTTOM_DIALOG_COUPON_TAG);
            mBottomDialog.setCutlineVisible(true);
            mBottomDialog.setTitle("\u5355\u54c1\u8d60\u5238");
        } else if (abstractDialogItemAdapter instanceof DialogBeanItemAdapter) {
            mBottomDialog = new BottomDialog(this, BottomDialog.LayoutStyle.GRID_3);
            mBottomDialog.setTag(BOTTOM_DIALOG_BEAN_TAG);
            mBottomDialog.setTitle("\u5355\u54c1\u8d60\u8c46");
        }
        // Confirm taps come back to this activity's onConfirmClick.
        if (mBottomDialog != null) {
            mBottomDialog.setConfirmListener(this);
            mBottomDialog.setAdapter(abstractDialogItemAdapter);
            mBottomDialog.show();
        }
    }

    /**
     * 显示赠品描述
     */
    @Override
    public void showGiftDes(List<String> descList) {
        // Same adapter as updateGiftDes but unhighlighted; the adapter is reattached and fully
        // refreshed on every call, so the list is replaced, not merged.
        mPromDesAdapter.setHighlighted(false);
        mGiftDesRecyclerView.setAdapter(mPromDesAdapter);
        mPromDesAdapter.setDescList(descList);
        mPromDesAdapter.notifyDataSetChanged();
    }

    /**
     * 显示赠豆描述
     */
    @Override
    public void showBeanDes(CharSequence text) {
        // The default color marks the bean tip as unchosen for isTopThreeNone.
        mBeansTipsTv.setTextColor(mDefaultColor);
        mBeansTipsTv.setText(text);
    }

    /**
     * 显示赠券描述
     */
    @Override
    public void showCouponDes(CharSequence text) {
        mCouponTipsTv.setTextColor(mDefaultColor);
        mCouponTipsTv.setText(text);
    }

    /**
     * 显示买后赠品
     */
    @Override
    public void showBuyAfterGiveGift(PromotionGift promotionGift) {
        // A null gift leaves every section as it was.
        if (promotionGift == null) {
            return;
        }
        //判断产品赠品是否为空
        boolean isProductEmpty;
        // The flag is set to true when gift products exist; each of the four sections is shown or
        // hidden from its own list alone.
        if (!ListUtils.isEmpty(promotionGift.getGift())) {
            isProductEmpty = true;
            mPlayout.setVisibility(View.VISIBLE);
            ProductListAdapter productListAdapter = new ProductListAdapter(promotionGift.getGift());
            mProductNameTv.setText(R.string.creord_product_name);
            mProductRv.setAdapter(productListAdapter);
            productListAdapter.notifyDataSetChanged();
        } else {
            isProductEmpty = false;
            mPlayout.setVisibility(View.GONE);
        }
        boolean isBearEmpty;
        //判断赠豆是否为空
        if (!ListUtils.isEmpty(promotionGift.getBean())) {
            isBearEmpty = true;
            mBlayout.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
            // Entries are joined with COMMA and the last separator trimmed; e.g. entries A and B
            // build "A\nB\n", and dropping the final character shows A and B on two lines.
            StringBuilder beanStringBuilder = new StringBuilder();
            for (String beanStr : promotionGift.getBean()) {
                beanStringBuilder.append(beanStr).append(COMMA);
            }
            String beanStr = beanStringBuilder.toString();
            // For a non-empty list this check always passes, and the substring drops exactly one
            // character, the trailing newline.
            if (beanStr.lastIndexOf(COMMA) != -1) {
                beanStr = beanStr.substring(0, beanStringBuilder.toString().length() - 1);
            }
            mBeanNameTv.setText(R.string.creord_bean_name);
            mBeanTv.setText(beanStr);
        } else {
            isBearEmpty = false;
            mBlayout.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }
        boolean isCouponEmpty;
        //判断赠券是否为空
        if (!ListUtils.isEmpty(promotionGift.getCoupon())) {
            isCouponEmpty = true;
            mClayout.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
            // Same join-and-trim as the bean text, applied to the coupon entries.
            StringBuilder couponStringBuilder = new StringBuilder();
            for (String couponStr : promotionGift.getCoupon()) {
                couponStringBuilder.append(couponStr).append(COMMA);
            }
            String couponStr = couponStringBuilder.toString();
            if (couponStr.lastIndexOf(COMMA) != -1) {
                couponStr = couponStr.substring(0, couponStringBuilder.toString().length() - 1);
            }
            mCouponNameTv.setText(R.string.creord_coupon_name);
            mCouponTv.setText(couponStr);
        } else {
            isCouponEmpty = false;
            mClayout.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }
        boolean isTenEmpty;
        // The service list receives a freshly built adapter, so setAdapter alone makes it display
        // the new items.
        if (!ListUtils.isEmpty(promotionGift.getTenFree())) {
            isTenEmpty = true;
            mBuyGiveServiceParentRl.setVisibility(View.VISIBLE);
            BuyGiveServiceAdapter buyGiveServiceAdapter = new BuyGiveServiceAdapter(
                    promotionGift.getTenFree());
            mTvBuyGiveServiceTitle.setText(R.string.creord_give_service_name);
            mBuyGiveServiceRv.setAdapter(buyGiveServiceAdapter);

        } else {
            isTenEmpty = false;
            mBuyGiveServiceParentRl.setVisibility(View.GONE);
        }
        //赠品、赠券、赠豆、赠服务均为空的时候，隐藏整个赠品布局
        if (!isCouponEmpty && !isBearEmpty && !isProductEmpty && !isTenEmpty) {
            mBuyGiveGiftView.setVisibility(View.GONE);
        } else {
            mBuyGiveGiftView.setVisibility(View.VISIBLE);
            mBuyGiveGiftTitleTv.setVisibility(View.VISIBLE);
            mBuyGiveGiftTitleTv.setText(getString(R.string.creord_bug_and_gift_title));
        }
    }

    @Override
    public void showWaringText(String warnStr, String url) {

        // An empty or null warning leaves the previous text in place.
        if (TextUtils.isEmpty(warnStr)) {
            return;
        }

        // The link label is appended after the warning, and both the URL span and the color span
        // run from the label's start to the end; e.g. a 10-character warning with a 4-character
        // label spans characters 10 to 14.
        String string = getString(R.string.creord_click_to_detail);

        String str = warnStr + string;

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ProUrlSpan(url), str.indexOf(string), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#0A9C70"));
        spannableString.setSpan(foregroundColorSpan, str.indexOf(string), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWarningTv.setText(spannableString);
        // Without a LinkMovementMethod, clickable spans in a TextView do not react to taps.
        mWarningTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 用户选择后更新tips显示文字
     */
    @Override
    public void updateCouponDes(CharSequence topThreeMap) {
        // Switching to the selected color is what makes isTopThreeNone report that a choice was
        // made.
        mCouponTipsTv.setTextColor(mSelectedColor);
        mCouponTipsTv.setText(topThreeMap);
    }

    /**
     * 用户选择后更新tips显示文字
     */
    @Override
    public void updateBeanDes(CharSequence beanStr) {
        mBeansTipsTv.setTextColor(mSelectedColor);
        mBeansTipsTv.setText(beanStr);
    }

    /**
     * 用户选择后更新tips显示文字
     */
    @Override
    public void updateGiftDes(List<String> topThreeList) {
        // Highlighted mode for the user's picks; the list is replaced wholesale by topThreeList.
        mPromDesAdapter.setHighlighted(true);
        mGiftDesRecyclerView.setAdapter(mPromDesAdapter);
        mPromDesAdapter.setDescList(topThreeList);
        mPromDesAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideCouponLayout() {
        mCouponLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideGiftLayout() {
        mGiftLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideBeanLayout() {
        mBeanLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCouponLayout() {

        mCouponLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftLayout() {
        mGiftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBeanLayout() {
        mBeanLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChoiceGiftTitle() {
        mTvChoiceGift.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChoiceGiftTitle() {
        mTvChoiceGift.setVisibility(View.GONE);
    }

    @Override
    public void hideBuyGiveGiftLayout() {
        mBuyGiveGiftView.setVisibility(View.GONE);
    }

    @Override
    public void hideCancelTheSelectedLayout() {
        // Called from showEmptyView as well as by the presenter.
        mTitleRightView.setVisibility(View.GONE);
    }

    @Override
    public void showCancelTheSelectedLayout() {
        mTitleRightView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the gift adapter exists and its color plus both tips' colors all
     * equal the default, meaning nothing has been chosen; a null adapter gives false.
     */
    @Override
    public boolean isTopThreeNone() {

        //与默认颜色比较，如果不等说明有选择
        return mPromDesAdapter != null && mPromDesAdapter.getTextColor() == mDefaultColor
                && mBeansTipsTv.getCurrentTextColor() == mDefaultColor
                && mCouponTipsTv.getCurrentTextColor() == mDefaultColor;
    }

    @Override
    public void showErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showNoNetworkLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNoNetworkLayout();
        }
    }

    /**
     * 显示灰色蒙层
     */
    @Override
    public void showGrayView() {
        mGrayView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏灰色蒙层
     */
    @Override
    public void hideGrayView() {
        mGrayView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gift result with data is forwarded; the gift is read as a
        // PromParamsBean from the promotion_gift extra and is null if that extra is absent.
        if (requestCode == GIFT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            PromParamsBean promParamsBean = data.getParcelableExtra("promotion_gift");
            getPresenter().onGiftResult(promParamsBean);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The presenter acts on the view first, then the analytics helper records the click.
        getPresenter().onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReLoadClick(View v) {
        // A retry from a status layout repeats the same load that initView starts.
        getPresenter().loadPromotionInfo();
    }

}
