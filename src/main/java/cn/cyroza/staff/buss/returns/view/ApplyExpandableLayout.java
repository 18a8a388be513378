/*
 * A vertical container that shows a refund deduction breakdown (bean, coupon, buy-gift and jjhg
 * sections) inside an inner LinearLayout, under a clickable state label that expands or collapses
 * it. The constructor inflates the skeleton, reads the styled attributes and hides the view;
 * onFinishInflate then finds the inner layout and the label and styles the label. setData stores
 * the ViewOpenMore, shows the view and calls setTextView, which empties the inner layout and
 * inflates the form from the stored data only while mCollapsed is false; label clicks flip that
 * flag and rebuild the same way. Rebuild requests set mRelayout, which makes onMeasure measure
 * twice to record the content height and the total height. Info icons, and a tap on a compound
 * drawable, open rule dialogs built by showBeanDialog.
 */
package cn.cyroza.staff.buss.returns.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.returns.R;
import cn.cyroza.staff.buss.returns.bean.JjhgItemBean;
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean;
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean;
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore;
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean;
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implements OnClickListener for the state label alone; findViews registers this object as that
 * label's click listener.
 */
public class ApplyExpandableLayout extends LinearLayout implements View.OnClickListener {
    private static final float DEFAULT_CONTENT_TEXT_SIZE = 16;
    private static final float DEFAULT_CONTENT_TEXT_LINE_SPACING_MULTIPLIER = 1f;
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * Default for the re_maxCollapsedLines attribute, read into mMaxCollapsedLines in init when
     * the attribute is absent.
     */
    private static final int MAX_COLLAPSED_LINES = 8;
    /**
     * Values of the re_drawableAndTextGravity attribute; findViews maps 0, 1 and 2 to START,
     * CENTER_HORIZONTAL and END for the state label, and 2 is the default when the attribute is
     * unset.
     */
    private static final int STATE_TV_GRAVITY_LEFT = 0;
    private static final int STATE_TV_GRAVITY_CENTER = 1;
    private static final int STATE_TV_GRAVITY_RIGHT = 2;

    /**
     * Read from re_isShowCollapseView in init; onMeasure uses it to restore the label's visibility
     * after hiding it for measuring, so a new value takes effect only at the next relayout pass.
     */
    protected boolean isShowStateTv = true;
    private int mMaxCollapsedLines;
    private int mAnimationDuration;
    private Drawable mExpandDrawable;
    private Drawable mCollapseDrawable;
    private String mExpandString;
    private String mCollapsedString;
    private int mStateTextColor;
    private int mStateTvGravity;
    /**
     * True means the inner layout stays empty, because setTextView builds the form only when this
     * is false. It starts true, so content appears only after an expand click or after
     * setNoExpandCollapseTv has run before setData.
     */
    private boolean mCollapsed = true;
    /**
     * Set by setNoExpandCollapseTv; init(ViewOpenMore) then gives the form the bottom-rounded card
     * background, and only when bean data is present.
     */
    private boolean mIsReturnAndExchangeFlag = false;
    /**
     * Per-position collapse state keyed by mPosition; onClick writes the new state into it only
     * when it is non-null.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    /**
     * Filled by mRunnable after layout as this view's height minus the inner layout's height.
     */
    private int mMarginBetweenTxtAndBottom; //默认文字与状态按钮间距
    /**
     * Measured height of the inner layout, taken in onMeasure while the state label is GONE so the
     * label's space is not counted.
     */
    private int mTextHeightWithMaxLines;

    /**
     * This view's whole measured height, recorded in onMeasure only while collapsed and after the
     * label has been restored.
     */
    private int mCollapsedHeight;

    protected LinearLayout mLinearLayout;

    protected TextView mStateTv;


    /**
     * Set by setText, setData and setTextList; onMeasure clears it on use, so each request causes
     * one double measure.
     */
    private boolean mRelayout;
    /**
     * While true, onInterceptTouchEvent swallows every touch meant for the children.
     */
    private boolean mAnimating;
    private OnExpandStateChangeListener mListener;


    private List<String> tvList = new ArrayList<>();

    /**
     * Starts as an empty ViewOpenMore so setTextView has an object before setData replaces it.
     */
    ViewOpenMore data = new ViewOpenMore();
    public ApplyExpandableLayout(Context context) {
        this(context, null);
    }


    public ApplyExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ApplyExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * A horizontal orientation is rejected with IllegalArgumentException, whether it comes from
     * code or from the orientation attribute that LinearLayout's constructor applies through this
     * method; init itself passes VERTICAL.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Flips mCollapsed, swaps the label text and right drawable to match, rebuilds the inner
     * layout, then records and reports the new state, where isExpanded passed to the listener is
     * the inverse of mCollapsed.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click while the label is not visible changes nothing; the tracking call is still made
        // on this early exit so both paths report the click.
        if (mStateTv.getVisibility() != View.VISIBLE) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        mCollapsed = !mCollapsed;

        mStateTv.setText(mCollapsed ? mExpandString : mCollapsedString);
        mStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mCollapsed ? mExpandDrawable : mCollapseDrawable, null);

        // Must come after the flip, since setTextView reads mCollapsed to decide whether to build
        // the form.
        setTextView();

        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        if (mListener != null) {
            mListener.onExpandStateChanged(mLinearLayout, !mCollapsed);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mAnimating) {
//直接阻止LinearLayout的孩子的点击事件
            return true;
        }
//把事件交给孩子的子view处理
        return false;
    }

    /**
     * Runs only when this view is inflated from XML; the children found here were attached to this
     * view by the inflate call in init. Creating the view in code skips findViews, leaving
     * mLinearLayout and mStateTv unset for the methods that use them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * When a relayout is pending and the view is shown, measures twice: once with the label GONE
     * to capture the inner layout's own height, then again with the label restored so the final
     * size includes it. While the view is GONE, mRelayout stays set, so the double pass waits
     * until the view is shown.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        mRelayout = false;
//把状态文本图标设置为不显示,测量文本的高度
        mStateTv.setVisibility(GONE);

        // First pass measures the children, so the inner layout's measured height read next is
        // current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

// 获取文本的实际高度
        mTextHeightWithMaxLines = getRealTextViewHeight(mLinearLayout);

//设置状态图标显示或者隐藏
        mStateTv.setVisibility(isShowStateTv ? VISIBLE : GONE);

        // Second pass replaces the measured size from the first, now counting the label and its
        // 18dp top and bottom margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The runnable needs final laid-out heights, so it is posted to run after this layout pass
        // instead of reading them during measure.
        if (mCollapsed) {
            mLinearLayout.post(mRunnable);
            mCollapsedHeight = getMeasuredHeight();//获取测量的高度
        }
    }

    /**
     * set the layout click listener
     *
     * @param l {@link OnExpandStateChangeListener}
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener l) {
        this.mListener = l;
    }

    /**
     * 只标记需要重新测量，不使用传入的文本
     *
     * @param text
     */
    public void setText(@Nullable CharSequence text) {
        mRelayout = true;
    }

    /**
     * init
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.re_apply_expandable_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);

        // Integer, color and boolean attributes fall back to the constants given here; drawables
        // and strings come back null when unset and are replaced from resources below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.re_expandableLayout);


        mMaxCollapsedLines = typedArray.getInt(R.styleable.re_expandableLayout_re_maxCollapsedLines, MAX_COLLAPSED_LINES);
        mAnimationDuration = typedArray.getInt(R.styleable.re_expandableLayout_re_animDuration, DEFAULT_ANIM_DURATION);

        mExpandDrawable = typedArray.getDrawable(R.styleable.re_expandableLayout_re_expandDrawable);
        mCollapseDrawable = typedArray.getDrawable(R.styleable.re_expandableLayout_re_collapseDrawable);
        mStateTvGravity = typedArray.getInt(R.styleable.re_expandableLayout_re_drawableAndTextGravity, STATE_TV_GRAVITY_RIGHT);

        mExpandString = typedArray.getString(R.styleable.re_expandableLayout_re_expandText);
        mCollapsedString = typedArray.getString(R.styleable.re_expandableLayout_re_collapseText);
        mStateTextColor = typedArray.getColor(R.styleable.re_expandableLayout_re_expandCollapseTextColor, Color.BLACK);
        isShowStateTv = typedArray.getBoolean(R.styleable.re_expandableLayout_re_isShowCollapseView, true);

        // Each of the four defaults is applied independently, so a layout may override only the
        // expand drawable and keep the default collapse one.
        if (null == mExpandDrawable) {
            mExpandDrawable = getDrawable(getContext(), R.drawable.re_expand_more_black_12dp);
        }
        if (null == mCollapseDrawable) {
            mCollapseDrawable = getDrawable(getContext(), R.drawable.re_expand_less_black_12dp);
        }
        if (null == mExpandString) {
            mExpandString = getContext().getString(R.string.re_expand_string);
        }
        if (null == mCollapsedString) {
            mCollapsedString = getContext().getString(R.string.re_collapsed_string);
        }

        // recycle comes after the last attribute read; reading from the array after recycling is
        // not allowed.
        typedArray.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void findViews() {
        mLinearLayout = (LinearLayout) findViewById(R.id.re_expandable_text);
        mStateTv = findViewById(R.id.re_expand_collapse);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mStateTvGravity == STATE_TV_GRAVITY_LEFT) {
            layoutParams.gravity = Gravity.START;
        } else if (mStateTvGravity == STATE_TV_GRAVITY_CENTER) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (mStateTvGravity == STATE_TV_GRAVITY_RIGHT) {
            layoutParams.gravity = Gravity.END;
        }
        // These 18dp margins above and below the label are part of the height difference mRunnable
        // later stores.
        layoutParams.topMargin = DensityUtils2.dip2px(getContext(), 18);
        layoutParams.bottomMargin = DensityUtils2.dip2px(getContext(), 18);

        mStateTv.setLayoutParams(layoutParams);
        // No public method can run between inflation and this call, so mCollapsed is still its
        // initial true here and the label starts with the expand text and drawable.
        mStateTv.setText(mCollapsed ? mExpandString : mCollapsedString);
        mStateTv.setTextColor(mStateTextColor);
        mStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mCollapsed ? mExpandDrawable : mCollapseDrawable, null);
        mStateTv.setCompoundDrawablePadding(DensityUtils2.dip2px(getContext(), 5));

        mStateTv.setOnClickListener(this);
    }

    /**
     * Installs a LayoutTransition on the inner layout so added children animate in over 200ms with
     * no start delay and removed children animate out over 100ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setAnimation() {
        LayoutTransition transition = new LayoutTransition();
        // Set up the animation for item's appearing in the container
        transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
        transition.setDuration(LayoutTransition.APPEARING, 200);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        // Set up the animation for items disappearing from the container
        transition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation());
        transition.setDuration(LayoutTransition.DISAPPEARING, 100);
        mLinearLayout.setLayoutTransition(transition);
    }


    /**
     * Change-animation template: the left, top, right and bottom values are placeholders that
     * LayoutTransition replaces with each child's old and new bounds, and it also supplies the
     * target in place of null. Scale dips to 0 and returns to 1 while rotation stays 0.
     */
    private Animator getDisappearingChangeAnimation() {
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 0);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 0);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 0);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 0);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0, 1f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation",
                0f, 0f, 0f);
        ObjectAnimator changeAnimation = ObjectAnimator.ofPropertyValuesHolder(
                (Object) null, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX, pvhScaleY,
                pvhRotation);
        return changeAnimation;
    }


    /**
     * Same placeholder bounds as the disappearing template, but the child grows to three times its
     * size and returns to normal.
     */
    private Animator getAppearingChangeAnimation() {
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 0);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 0);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 0);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 0);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 1f);
        ObjectAnimator changeAnimation = ObjectAnimator.ofPropertyValuesHolder(
                (Object) null, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX, pvhScaleY);
        return changeAnimation;
    }


    /**
     * Each new child starts at twice its size, fully transparent and 400 pixels to the right, and
     * ends at normal size, opaque, at its own position; the four animators run together.
     * ObjectAnimator capitalizes the first letter when looking up setters, so ScaleX and scaleX
     * name the same property.
     */
    private Animator getAppearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "translationX", 400.0f, 0.0f)
        );
        return animatorSet;

    }

    /**
     * Shrinks to nothing while fading out; translationX runs from 0 to 0, so the child keeps its
     * horizontal position.
     */
    private Animator getDisappearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "translationX", 0.0f, 0.0f)
        );
        return animatorSet;
    }

    /**
     * True on API 21 and later.
     */
    private static boolean isPostLolipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(21)
    private static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * 获取原始文本的真实高度
     */
    private static int getRealTextViewHeight(@NonNull LinearLayout layout) {
        return layout.getMeasuredHeight();
    }

    /**
     * Listener interface which notify the layout's collapse and expand state.
     */
    public interface OnExpandStateChangeListener {
        /**
         * called when the layout collapse or expand.
         *
         * @param textView   the layout
         * @param isExpanded is expand or collapse
         */
        void onExpandStateChanged(LinearLayout textView, boolean isExpanded);
    }

    /**
     * Stores the data, shows this view and flags a double measure, then rebuilds. In the default
     * collapsed state nothing is inflated yet; a later expand click builds the form from this
     * data. Requires findViews to have run, since the rebuild uses the inner layout.
     */
    public void setData(@NotNull ViewOpenMore data) {
        mRelayout = true;
        setVisibility(View.VISIBLE);
        this.data = data;
        setTextView();
    }

    /**
     * 设置该布局不在有展开收起的TextView（适用于退换货单）
     */
    public void setNoExpandCollapseTv() {
        mCollapsed = false;
        mIsReturnAndExchangeFlag = true;
    }

    /**
     * Only flags a relayout and shows the view; the inner layout is not rebuilt by this call.
     */
    public void setTextList(@NotNull ArrayList<String> list) {
        mRelayout = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds from scratch on every call: clears the inner layout, then adds the form only when
     * expanded, so collapsed means an empty inner layout rather than a clipped one. Each expand
     * inflates a fresh form instead of reusing the previous one.
     */
    private void setTextView() {
        mLinearLayout.removeAllViews();
        if (!mCollapsed) {
            if (data != null) {
                init(data);
            }
        }
        invalidate();
    }

    /**
     * 美豆规则说明对话弹框
     */
    private void showBeanDialog(CharSequence answer, String tip, String type_id, int from) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.re_apply_form_bean_ticket_money_dialog, null);
        TextView tvBeanTicketMoneyDialog = view.findViewById(R.id.tv_re_apply_form_bean_dialog);
        // A transparent highlight means tapping the link span leaves no colored background behind.
        tvBeanTicketMoneyDialog.setHighlightColor(0);
        tvBeanTicketMoneyDialog.setText(answer);
        // The bean and jjhg callers pass from 2 and 3 with an empty tip, so only the buy-gift info
        // icon can add a link.
        if (from == 1 && tip != null) {
            SpannableString spanStr = new SpannableString(tip);
            spanStr.setSpan(new WapLinkSpan(getContext(), type_id),
                    0, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBeanTicketMoneyDialog.append(spanStr);
            // LinkMovementMethod routes taps to the clickable span; without it the appended tip
            // would not respond to touches.
            tvBeanTicketMoneyDialog.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The title and close button are wired up before show, so the dialog appears complete.
        Dialog dialog = new DialogBuilder(getContext())
                .setView(view)
                .setWidthScale(0.6f)
                .create();
        setBeanTicketMoneyDialogTitle(view, dialog, from);
        dialog.show();
    }

    /**
     * 订单规则 弹框的标题
     */
    private void setBeanTicketMoneyDialogTitle(View view, Dialog dialog, int from) {
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        TextView tvTitleText = view.findViewById(R.id.tv_title_text);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        Resources resources = getResources();
        String title = "";
        switch (from) {
            case 1: //买赠规则
                title = resources.getString(R.string.re_share_free_gift_dialog_title);
                break;
            case 2: //美豆规则说明
                title = resources.getString(R.string.re_meidou_dialog_title);
                break;
            case 3: //进价换购规则
                title = resources.getString(R.string.re_jjhg_dialog_title);
                break;
        }
        tvTitleText.setText(title);
        ivClose.setOnClickListener(mOnClickListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(@NotNull ViewOpenMore vo) {
        View apply = LayoutInflater.from(getContext()).inflate(R.layout.re_return_apply_form_withdrawing, null);
        TableLayout tl_gome_bean = apply.findViewById(R.id.re_tl_return_bean);
        RelativeLayout rl_return_account_group = apply.findViewById(R.id.rl_return_account_group);
        TableLayout tl_share_product = apply.findViewById(R.id.re_tl_return_share);
        // Stretched columns split the table width between cells in both item tables.
        tl_share_product.setStretchAllColumns(true);
        TableLayout tl_jjhg = apply.findViewById(R.id.re_tl_return_jjhg);
        tl_jjhg.setStretchAllColumns(true);
        if (vo.getGomeBean() != null) {
            ViewGomeBean gomeBean = vo.getGomeBean();
            // A missing or non-positive total bean count hides the bean table and the account
            // group, yet the fields below are still filled.
            if (gomeBean.getNeedTotalGomeBeanNum() == null || gomeBean.getNeedTotalGomeBeanNum() <= 0) {
                if (tl_gome_bean != null) {
                    tl_gome_bean.setVisibility(GONE);
                }
                if (rl_return_account_group != null) {
                    rl_return_account_group.setVisibility(GONE);
                }
            }
            if (mIsReturnAndExchangeFlag) {
                apply.setBackgroundResource(R.drawable.re_card_white_bottom_bg);
            }
            // Middle dividers for the share table are set only when bean data exists.
            tl_share_product.setShowDividers(TableLayout.SHOW_DIVIDER_MIDDLE);
            TextView tv_return_btongMoney = apply.findViewById(R.id.re_tv_return_money);
            tv_return_btongMoney.setText(vo.getDisplayAllDeductAmountDesc());
//账户可用美豆
            TextView tvAccountBean = apply.findViewById(R.id.tv_account_bean);
            tvAccountBean.setText(getResources().getString(R.string.re_meidou_aacount_balance, gomeBean.getAccountAvailableGomeBeanNumber()));
            // Detects taps on the right compound drawable only: on ACTION_UP the touch counts when
            // its raw X is at least the view's right edge minus the drawable's width, e.g. right
            // 300 and width 24 need x of 276 or more. A hit opens the bean rule dialog and
            // consumes the event; anything else goes to the view's own onTouchEvent.
            tvAccountBean.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
//得到按钮文字右侧显示的图片
                        Drawable drawable = ((TextView) view).getCompoundDrawables()[2];
//如果右边没有图片，不再处理
                        boolean touchable = drawable != null && event.getRawX() >= (view.getRight() - drawable.getBounds().width());
                        if (touchable) {
                            CharSequence answerBean = jointBeanRuleDesc(gomeBean);
                            showBeanDialog(answerBean, "", "", 2);
                            return true;//消耗事件
                        }
                    }
                    return view.onTouchEvent(event);//传递事件
                }
            });

            TextView tvNoBeanMoney = apply.findViewById(R.id.tv_no_bean_money);
            // The zero test looks at the suffix of the display text, not at a number: "0.00" with no
            // digit before it.
            if (TextUtils.isEmpty(gomeBean.getAllDeductAmountDesc())
                    || gomeBean.getAllDeductAmountDesc().matches("(?s)(.*\\D)?0\\.00")) {
                // The pattern must match the whole text: "¥0.00" and "0.00" hide the line,
                // "¥10.00" stays shown because the zero follows a digit, and "¥0.0" stays shown
                // because two decimals are required.
                tvNoBeanMoney.setVisibility(GONE);
            } else {
                tvNoBeanMoney.setText(richStyleText(getResources().getString(R.string.re_meidou_not_enough_all_money_deduct, gomeBean.getAllDeductAmountDesc())));
            }
            TextView tvNeedPendingBuy = apply.findViewById(R.id.tv_need_pending_buy_bean);
            // A null or non-positive pending-buy count hides the line; otherwise the count becomes
            // text in the format string and richStyleText colors the part after the full-width
            // colon.
            if (gomeBean.getPendingBuyGomeBeanNumber() == null || gomeBean.getPendingBuyGomeBeanNumber() <= 0) {
                tvNeedPendingBuy.setVisibility(GONE);
            } else {
                tvNeedPendingBuy.setText(richStyleText(getResources().getString(R.string.re_meidou_pending_buy, gomeBean.getPendingBuyGomeBeanNumber() + "")));
            }
//赠送美豆大于0，才显示美豆行
            if (gomeBean.getAllGiftGomeBeanNumber() != null && gomeBean.getAllGiftGomeBeanNumber() > 0) {
//赠送美豆
                TextView bean_tv = apply.findViewById(R.id.re_bean_back);
                // Number and unit are joined directly, so 12 gives "12美豆"; the deduction line
                // below adds a leading minus sign the same way.
                bean_tv.setText(gomeBean.getAllGiftGomeBeanNumber() + "美豆");
//美豆抵扣
                TextView tv2 = apply.findViewById(R.id.re_bean_can_back);
                tv2.setText("-" + gomeBean.getNeedReturnGomeBeanNumber() + "美豆");
//需抵扣退款
                TextView tv3 = apply.findViewById(R.id.re_bean_need_deduct);
                tv3.setText(gomeBean.getNeedDeductAmountDesc());
            } else {
//美豆项
                TableRow rowBeanName = apply.findViewById(R.id.row_return_apply_bean_name);
                rowBeanName.setVisibility(GONE);
//美豆值
                TableRow rowBeanValue = apply.findViewById(R.id.row_return_apply_bean_value);
                rowBeanValue.setVisibility(GONE);
            }

//使用券抵扣的金额
            if (TextUtils.isEmpty(gomeBean.getDeductCouponisuseDesc()) || gomeBean.getDeductCouponisuseDesc().endsWith("¥0.00") || gomeBean.getDeductCouponisuseDesc().endsWith("¥0.0")) {
//使用券项
                TableRow rowDeductCouponName = apply.findViewById(R.id.row_return_apply_deduct_coupon_name);
                // Hidden for empty text or text ending in "¥0.00" or "¥0.0"; "¥10.00" stays shown
                // because its last five characters are "10.00". Unlike the regex above, this test
                // needs the ¥ sign right before the zero.
                rowDeductCouponName.setVisibility(GONE);
//使用券值
                TableRow rowDeductCouponValue = apply.findViewById(R.id.row_return_apply_deduct_coupon_value);
                rowDeductCouponValue.setVisibility(GONE);
            } else {
//使用券抵扣额
                TextView re_deduct_coupon_back = apply.findViewById(R.id.re_deduct_coupon_back);
                re_deduct_coupon_back.setText(gomeBean.getDeductCouponisuseDesc());
//送出美豆
                TextView re_deduct_bean_account = apply.findViewById(R.id.re_deduct_bean_account);
                re_deduct_bean_account.setText(gomeBean.getDeductCouponGomeBeanNumberDesc());
//美豆抵扣
                TextView re_deduct_coupon_can_back = apply.findViewById(R.id.re_deduct_coupon_can_back);
                re_deduct_coupon_can_back.setText(gomeBean.getFinalDeductCouponAmountDesc());
            }
        }

        // Runs even when vo has no bean data; each builder fills or hides its own table.
        buildShareFreeGiftTable(tl_share_product, vo);
        buildJjhgTable(tl_jjhg, vo);
        // The form is added to the inner layout, which setTextView has just cleared.
        mLinearLayout.addView(apply);
    }

    @NotNull
    private SpannableString jointBeanRuleDesc(ViewGomeBean gomeBean) {
        StringBuilder answerBean = new StringBuilder();
        if (!TextUtils.isEmpty(gomeBean.getNeedTotalGomeBeanNumDesc())) {
            answerBean.append(getResources().getString(R.string.re_meidou_dialog_desc_all, gomeBean.getNeedTotalGomeBeanNumDesc()));
            if (gomeBean.getAllGiftGomeBeanNumber() != null && gomeBean.getAllGiftGomeBeanNumber() > 0) {
                answerBean.append(getResources().getString(R.string.re_meidou_dialog_desc_bean, gomeBean.getAllGiftGomeBeanNumber()));
            }
            if (!TextUtils.isEmpty(gomeBean.getDeductCouponisuseDesc()) && !TextUtils.isEmpty(gomeBean.getDeductCouponisuseGomeBeanNumDesc())) {
                answerBean.append(getResources().getString(R.string.re_meidou_dialog_desc_coupon, gomeBean.getDeductCouponisuseDesc(), gomeBean.getDeductCouponisuseGomeBeanNumDesc()));
            }
        }
        SpannableString msp = new SpannableString(answerBean.toString() + "\n" + gomeBean.getRefundAmountAnswer());//加\n
        if (!TextUtils.isEmpty(answerBean)) {
            // Indices come from answerBean, which is the start of msp, so they line up. Both spans
            // end at the first newline and the colored one starts after the first full-width
            // colon: "A：12\nB" gives start 1 and end 4, bold over "A：12" and color over "12". This
            // needs a newline after a colon in answerBean.
            int start = answerBean.indexOf("：");
            int end = answerBean.indexOf("\n");
            msp.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//粗体
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4800")), start + 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    /**
     * Does nothing when vo has no buy-gift data. With products it adds a header row (share amount
     * plus an info icon that opens the buy-gift dialog with tip and URL), then one row per
     * product; with none it hides the table and the loop runs zero times.
     */
    private void buildShareFreeGiftTable(TableLayout tl_share_product, @NotNull ViewOpenMore vo) {
        if (vo.getShareFreeGift() != null) {
            ViewShareFreeGiftBean shareFreeGift = vo.getShareFreeGift();
            int count = shareFreeGift.getShareProduct() != null ? shareFreeGift.getShareProduct().size() : 0;
            if (count > 0) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.re_item_title_return_apply_form_withdrawing, null);
                TextView tv_share_amount = inflate.findViewById(R.id.re_iv_share_amount);
                tv_share_amount.setText(shareFreeGift.getFreeGiftShareAmountDesc());
                ImageView ivShareIntroduction = inflate.findViewById(R.id.re_iv_share_introduction);
                ivShareIntroduction.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        showBeanDialog(shareFreeGift.getShareFreeGiftAnswer(), shareFreeGift.getShareFreeGiftTip(), shareFreeGift.getShareFreeGiftUrl(), 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tl_share_product.addView(inflate);
            } else {
                tl_share_product.setVisibility(GONE);
            }
            for (int j = 0; j < count; j++) {
                ViewShareProduct shareProduct = shareFreeGift.getShareProduct().get(j);
                View item_share_product_free_gift = LayoutInflater.from(getContext()).inflate(R.layout.re_item_return_apply_form_withdrawing, null);
                TextView tv_belong_title_name = item_share_product_free_gift.findViewById(R.id.tv_share_product_name);
                TextView tv_share_amount2 = item_share_product_free_gift.findViewById(R.id.tv_share_product_money);
                // Two leading spaces: the image span over index 0 replaces the first with the
                // label image, and the second separates the image from the name, so "X" becomes "
                // X".
                SpannableString spanStr = new SpannableString(String.format("  %s", shareProduct.getName()));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.re_return_applay_gift_label);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //此为必须代码，等同于设置宽高
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                spanStr.setSpan(span, 0, 1, 1);
                tv_belong_title_name.setText(spanStr);
                tv_share_amount2.setText(shareProduct.getAmount());
                TextView tv_make_a_dual_sku = item_share_product_free_gift.findViewById(R.id.tv_share_product_price);
                TextView tv_communication_follower = item_share_product_free_gift.findViewById(R.id.tv_share_product_num);
                tv_make_a_dual_sku.setText(shareProduct.getMoney());
                // The quantity is turned into text before being formatted into re_item_num.
                tv_communication_follower.setText(getContext().getString(R.string.re_item_num, shareProduct.getNum() + ""));
                tl_share_product.addView(item_share_product_free_gift);
            }
        }
    }

    /**
     * Mirrors the buy-gift table for jjhg items: a header row with the total amount and an info
     * icon opening the jjhg dialog (from 3, no link), then one row per item with a labelled name,
     * share amount, sale and promotion prices, discount and quantity; with no items the table is
     * hidden.
     */
    private void buildJjhgTable(TableLayout tl_jjhg, @NotNull ViewOpenMore vo) {
        if (vo.getJjhgItem() != null) {
            ViewJjhgBean jjhgItem = vo.getJjhgItem();
            int count = jjhgItem.getShareJjhgItemList() != null ? jjhgItem.getShareJjhgItemList().size() : 0;
            if (count > 0) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.re_item_title_return_apply_form_jjhg, null);
                TextView tvJjhgAmount = inflate.findViewById(R.id.tv_jjhg_amount);
                tvJjhgAmount.setText(jjhgItem.getJjhgShareTotalAmountDesc());
                ImageView ivJjhgIntroduction = inflate.findViewById(R.id.iv_jjhg_introduction);
                ivJjhgIntroduction.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        showBeanDialog(jjhgItem.getJjhgShareAnswer(), "", "", 3);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tl_jjhg.addView(inflate);
            } else {
                tl_jjhg.setVisibility(GONE);
            }

            for (int i = 0; i < count; i++) {
                JjhgItemBean item = jjhgItem.getShareJjhgItemList().get(i);
                View item_jjhg = LayoutInflater.from(getContext()).inflate(R.layout.re_item_return_apply_form_jjhg, null);
                TextView tvProName = item_jjhg.findViewById(R.id.tv_jjhg_product_name);
                TextView tvShareAmount = item_jjhg.findViewById(R.id.tv_product_share_amount);
                TextView tvPrice = item_jjhg.findViewById(R.id.tv_jjhg_product_price);
                TextView tvPshSallPrice = item_jjhg.findViewById(R.id.tv_jjhg_product_sale_price);
                TextView tvTotalDiscount = item_jjhg.findViewById(R.id.tv_jjhg_product_sale_total_label);
                TextView tvProNum = item_jjhg.findViewById(R.id.tv_jjhg_product_num);

                SpannableString spanStr = new SpannableString(String.format("  %s", item.getJjhgItemName()));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.re_return_applay_jjhg_label);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //此为必须代码，等同于设置宽高
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                spanStr.setSpan(span, 0, 1, 1);
                tvProName.setText(spanStr);

                tvShareAmount.setText(item.getJjhgItemShareAmountDesc());
                tvPrice.setText(item.getJjhgItemSalePriceDesc());
                tvPshSallPrice.setText(item.getJjhgItemPromotionPriceDesc());
                tvTotalDiscount.setText(item.getJjhghDiscountAmountDesc());
                tvProNum.setText(getContext().getString(R.string.re_item_num, item.getJjhgItemQuantity() + ""));

                tl_jjhg.addView(item_jjhg);
            }
        }
    }

    //剩余价格显示
    private CharSequence richStyleText(String content) {
        // Returns the input unchanged, including null, when it is empty or has no full-width
        // colon; otherwise colors everything after the first colon, so "X：¥5" colors "¥5".
        if (TextUtils.isEmpty(content) || !content.contains("：")) {
            return content;
        }

        SpannableString msp = new SpannableString(content);
        int start = content.indexOf("：");
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4800")), start + 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * 设置促销数据整体控件的高度
     *
     * @param view
     */
    private void changViewHeight(View view) {
        // Casts the current params to TableRow.LayoutParams, so the view must already sit in a
        // TableRow; the height is then fixed at 38dp.
        TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) view.getLayoutParams();
        layoutParams.height = DensityUtils2.dip2px(getContext(), 38);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 展示更多
     */
    private void changView(TextView textView) {
        // Full width with 7dp side margins and a 6dp top margin, capped at three lines with a
        // trailing ellipsis.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils2.dip2px(getContext(), 7),
                DensityUtils2.dip2px(getContext(), 6),
                DensityUtils2.dip2px(getContext(), 7),
                0);

        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 展开收起
     *
     * @param text
     */
    private void addTextView(String text) {
        // Appends a 14sp full-width line with a 10dp top margin after any children already in the
        // inner layout.
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.re_return_goods_details_text_color_333333));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils2.dip2px(getContext(), 10);
        textView.setLayoutParams(layoutParams);
        mLinearLayout.addView(textView);
    }

    /**
     * Posted from onMeasure while collapsed; it runs after layout has finished, so both heights
     * are final and the difference is the space this view uses besides the inner layout, such as
     * the label and its margins.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // 获取文本与状态文本按钮的间距
            mMarginBetweenTxtAndBottom = getHeight() - mLinearLayout.getHeight();
        }
    };
}
