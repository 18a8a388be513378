package com.cyroza.mobile.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText;
import com.cyroza.mobile.widget.titlebar.template.TitleLeftTemplateBack;
import com.cyroza.mobile.widget.titlebar.template.TitleMiddleTemplate;

@SuppressWarnings("javadoc")
public class TitleBar extends FrameLayout {

    /**
     * STRETCH_INVAILD means no stretch rules are applied; the other three pick the side that fills
     * the remaining width.
     */
    public static int STRETCH_INVAILD  = -1;

    public static int STRETCH_LEFT  = 0;

    public static int STRETCH_MIDDLE = 1;

    public static int STRETCH_RIGHT = 2;

    public static float MIMTEXTSIZE;

    /**
     * TODO 标题栏 最外部 整个模板 View
     */
    private View mTileBarWholeView;

    /**
     * TODO 是否 显示下划线
     */
    private boolean mIsShowUnderline = true;

    /**
     * TODO 下划线 颜色
     */
    private int mUnderlineColor;

    /**
     * TODO 左侧填充布局
     */
    private View mLeftView;

    /**
     * TODO 左侧 布局 显示 状态
     */
    private int mLeftViewVisiable;

    /**
     * TODO 是否使用 自带的返回功能
     */
    private boolean mUseDefaultLeftBackView;

    /**
     * TODO 使用自己定义 的 左侧 按钮
     */
    private int mLeftCustomViewRes = -1;

    /**
     * TODO 用户添加的左侧view 点击事件
     */
    private OnClickListener mleftViewClick;

    /**
     * TODO 中间布局 显示 状态
     */
    private int mMiddleViewVisiable;

    /**
     * TODO 标题栏名称
     */
    private String  mTitleBarName;

    /**
     * TODO 标题栏名称 size
     */
    private float mTitleBarNameSize;

    /**
     * TODO 标题栏名称 颜色
     */
    private int mTitleBarNameColor;

    /**
     * TODO 中间填充布局
     */
    private View mTitleView;

    /**
     * TODO 使用自己定义的 中间 布局
     */
    private int mTitleCustomViewRes = -1;

    /**
     * TODO 用户添加的titleView 点击事件
     */
    private OnClickListener mTitleViewClick;

    /**
     * TODO 标题栏 背景颜色
     */
    private int mTitleBarBackgroundColor;

    /**
     * TODO 右侧 布局显示 状态
     */
    private int mRightViewVisiable;

    /**
     * TODO 标题栏 右侧 文字
     */
    private String  mRightLableName;

    /**
     * TODO  标题栏 右侧字体size
     */
    private float mRightLableNameSize;

    /**
     * TODO 标题栏 右侧字体颜色
     */
    private int mRightLableNameColor;

    /**
     * TODO 用户自定义的 右侧 布局
     */
    private View mRightView;

    /**
     * TODO 使用自己定义的 右侧 按钮
     */
    private int mRightCustomViewRes = -1;

    /**
     * TODO 用户添加的rightView 点击事件
     */
    private OnClickListener mRightViewClick;

    /**
     * TODO 控制伸缩的方向
     */
    private int mStretchPostion = STRETCH_INVAILD;

    /**
     * 是否 移除右侧 右侧布局子view
     */
    private boolean mClearRightLayout = false;





    /**
     * TODO 标题栏内容View
     */
    private RelativeLayout mTitleLayout;

    /**
     * TODO 标题栏线条
     */
    private View mLine;

    /**
     * TODO 标题栏 左侧 ll
     */
    private LinearLayout mLeftLayout;

    /**
     * TODO 中间标题栏布局
     */
    private LinearLayout mMiddleLayout;

    /**
     * TODO 标题栏 右侧 ll
     */
    private LinearLayout mRightLayout;

    /**
     * This is the only constructor that reads XML attributes. The other two keep the Java field
     * defaults, where 0 equals View.VISIBLE.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        //TODO 是否显示下划线
        mIsShowUnderline = a.getBoolean( R.styleable.TitleBar_title_showUnderline,true);

        //TODO 获取下划线 颜色
        mUnderlineColor = ContextCompat.getColor(context, R.color.title_bar_line_color);

        //TODO 左侧 布局 显示 状态
        mLeftViewVisiable = a.getBoolean(R.styleable.TitleBar_title_leftViewVisiable,true) ? View.VISIBLE : View.INVISIBLE;

        //TODO 是否使用默认布局显示 返回样式
        mUseDefaultLeftBackView = a.getBoolean(R.styleable.TitleBar_title_useDefaultLeftBackView,true);

        //TODO 获取自定义的 左侧按钮
        mLeftCustomViewRes = a.getResourceId(R.styleable.TitleBar_title_leftCustomView,-1);

        //TODO 中间布局 显示 状态
        mMiddleViewVisiable = a.getBoolean(R.styleable.TitleBar_title_middleViewVisiable,true) ? View.VISIBLE : View.INVISIBLE;

        //TODO 获取 标题栏名称
        mTitleBarName = a.getString(R.styleable.TitleBar_title_titleName);

        //TODO 获取标题栏 字体size
        mTitleBarNameSize = a.getDimensionPixelSize(R.styleable.TitleBar_title_titleFontSize,(int) getResources().getDimension(R.dimen.title_bar_defaul_titlesize));

        //TODO 获取标题栏 颜色
        int titleDefaultColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        mTitleBarNameColor = a.getColor(R.styleable.TitleBar_title_titleFontColor, titleDefaultColor);

        //TODO 设置 标题栏 背景颜色
        mTitleBarBackgroundColor = a.getColor(R.styleable.TitleBar_title_titleBackgroundColor, 0);

        //TODO 获取设置中间 自定义的状态
        mTitleCustomViewRes = a.getResourceId(R.styleable.TitleBar_title_titleCustomView, -1);

        //TODO 右侧 布局显示 状态
        mRightViewVisiable = a.getBoolean(R.styleable.TitleBar_title_rightViewVisiable,true) ? View.VISIBLE : View.INVISIBLE;

        //TODO 标题栏 右侧 文字
        mRightLableName = a.getString(R.styleable.TitleBar_title_rightLableName);

        //TODO  标题栏 右侧字体size
        mRightLableNameSize = a.getDimensionPixelSize(R.styleable.TitleBar_title_rightLableFontSize,(int) getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize));

        //TODO 获取标题栏 右侧 字体颜色
        int rightDefaultColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        mRightLableNameColor = a.getColor(R.styleable.TitleBar_title_rightlableFontColor, rightDefaultColor);

        //TODO 右侧 自定义View 布局文件 id
        mRightCustomViewRes = a.getResourceId(R.styleable.TitleBar_title_rightCustomView,-1);

        // The typed array has to be recycled before leaving; init does not use it.
        a.recycle();
        // init runs last because setViewValue reads the fields assigned above.
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitleBar(Context context) {
        super(context);
        init();
    }

    /**
     * Each call rebuilds the bar from the merged state. Fields the builder leaves unset keep their
     * values from XML or from earlier calls.
     */
    public  void setTitleBarBuilder(Builder builder){
        //TODO 标题栏 最外部 整个模板 View
        if( builder.titleBarWholeView != null ){
            // Once set, this is never cleared. From then on every setViewValue call goes to
            // setCustom, which removes the inflated root layout together with its side layouts.
            mTileBarWholeView = builder.titleBarWholeView;
        }

        //TODO 设置 拉伸 状态
        if( STRETCH_INVAILD != builder.stretchPostion ){
            // STRETCH_INVAILD is skipped, so a builder cannot switch stretching back off after a
            // direction has been set.
            mStretchPostion = builder.stretchPostion;
        }

        //TODO 是否显示下划线
        mIsShowUnderline = builder.isShowUnderline;

        //TODO 获取下划线 颜色
        if( builder.isSetnderlineColor ){
            mUnderlineColor = builder.underlineColor;
        }

        //TODO 左侧 布局 显示 状态
        if( builder.leftViewVisiable >= 0 ){
            // All of View.VISIBLE, INVISIBLE and GONE are non-negative, so only a negative value
            // leaves the current state in place.
            mLeftViewVisiable = builder.leftViewVisiable;
        }

        //TODO 左侧 view点击事件
        if( builder.leftViewClick != null ){
            mleftViewClick = builder.leftViewClick;
        }

        //TODO 是否使用默认布局显示 返回样式
        mUseDefaultLeftBackView = builder.useDefaultLeftBackView;

        //TODO 左侧布局 视图
        if( builder.leftView != null ){
            mLeftView = builder.leftView;
        }

        //TODO 获取 标题栏名称
        if( builder.titleName != null ){
            mTitleBarName = builder.titleName;
        }

        //TODO 中间 显示 状态
        if( builder.titleViewVisiable >= 0 ){
            mMiddleViewVisiable = builder.titleViewVisiable;
        }

        //TODO 中间界面点击事件
        if( builder.titleViewClick != null ){
            mTitleViewClick = builder.titleViewClick;
        }

       //TODO 获取标题栏 字体size
        if(builder.titleNameSize > MIMTEXTSIZE ){
            mTitleBarNameSize = builder.titleNameSize;
        }

        //TODO 获取标题栏 颜色
        if( builder.isSetTitleNameColor ) {
            mTitleBarNameColor = builder.titleNameColor;
        }

        //TODO 设置 标题栏 背景颜色
        if( builder.isSetTitleBackgroundColor || mTitleBarBackgroundColor == 0 ){
            mTitleBarBackgroundColor = builder.titleBackgroundColor;
        }

        //TODO 获取设置中间 自定义的状态
        if( builder.titleView != null ){
            mTitleView = builder.titleView;
        }

        //TODO 右侧 布局显示 状态
        if( builder.rightViewVisiable >= 0 ){
            mRightViewVisiable = builder.rightViewVisiable;
        }

        //TODO 标题栏 右侧 文字
        if( !TextUtils.isEmpty(builder.rightLableName) ){
            mRightLableName = builder.rightLableName;
        }

        //TODO  标题栏 右侧字体size
        if( builder.rightLableNameSize > MIMTEXTSIZE ){
            mRightLableNameSize = builder.rightLableNameSize;
        }

        //TODO 获取标题栏 右侧 字体颜色
        if( builder.isSetRightLableNameColor ){
            mRightLableNameColor = builder.rightLableNameColor;
        }

        //TODO 右侧 view点击事件
        if( builder.rightViewClick != null ){
            mRightViewClick = builder.rightViewClick;
        }

        //TODO 右侧View
        if( builder.rightView != null ){
            mRightView = builder.rightView;
        }
        // This is unconditional. The builder resets it whenever a right-side setter is called
        // after clearRightLayout().
        mClearRightLayout = builder.clearRightLayout;

        setViewValue();
    }


    private void init() {
        // Only mTitleLayout gets the title background color; this outer view stays transparent.
        setBackgroundColor(Color.TRANSPARENT);
        // Passing this as the root attaches the layout directly as a child of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_root_layout, this);
        mTitleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        mLeftLayout = (LinearLayout) findViewById(R.id.title_bar_left_ll);
        mRightLayout = (LinearLayout) findViewById(R.id.title_bar_right_ll);
        mMiddleLayout = (LinearLayout) findViewById(R.id.title_bar_middle_ll);
        mLine = findViewById(R.id.title_line);
        setViewValue();
    }

    /**
     * The first two branches differ only in applying the stretch rules. A whole custom view
     * replaces all of the template content.
     */
    private void setViewValue(){
        //TODO 外部 未传入 自定义 整个 view时
        if( mTileBarWholeView == null && mStretchPostion == TitleBar.STRETCH_INVAILD ){
            setShowLine(mIsShowUnderline);
            setLeftViewValue();
            setMiddelViewValue();
            setRightViewValue();
            setTitleBarBackgroundColor();
        }else if( mTileBarWholeView == null ){
            setShowLine(mIsShowUnderline);
           // The stretch rules are set before the sides are refilled, so the isHave checks see the
           // children from the previous pass. On the first pass from the constructor, only a
           // custom layout resource id can mark a side as present.
           dealStretchView();
            setLeftViewValue();
            setMiddelViewValue();
            setRightViewValue();
            setTitleBarBackgroundColor();
        }else{
            setCustom(mTileBarWholeView);
        }
    }


    /**
     * 处理拉伸
     */
    private void dealStretchView(){
        //TODO 左侧拉伸
        if( mStretchPostion == STRETCH_LEFT && isHaveLeftLayout()){
           dealFromLeftStretch();
        }

        //TODO 中间拉伸
        else if( mStretchPostion == STRETCH_MIDDLE && isHaveMiddleLayout()  ){
            dealFromMiddleStretch();
        }

        //TODO 右侧拉伸
        else if( mStretchPostion == STRETCH_RIGHT && isHaveRightLayout() ){
            dealFromRightStretch();
        }
    }

    /**
     * 处理左侧拉伸
     *
     */
    private void dealFromLeftStretch(){

        //TODO 右侧不为空
        if( isHaveRightLayout() ){
            RelativeLayout.LayoutParams rightAlign = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            // For an ALIGN_PARENT rule RelativeLayout only checks that the second argument is
            // nonzero, so the view's own id serves as the "true" value here.
            rightAlign.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,mRightLayout.getId());
            mRightLayout.setLayoutParams(rightAlign);
        }

        //TODO 处理中间 (无参照布局时 参照 id 为 1)
        int middleAlignFlags = isHaveRightLayout() ? RelativeLayout.LEFT_OF: RelativeLayout.ALIGN_PARENT_RIGHT;
        // When there is no right side, the flag becomes ALIGN_PARENT_RIGHT and the target only
        // needs to be nonzero, so 1 works as a plain "on". With all three sides, right hugs the
        // parent's right edge, middle sits left of it, and left stretches from the parent's left
        // edge up to middle.
        int targetId = isHaveRightLayout() ? mRightLayout.getId() : isHaveMiddleLayout() ? mMiddleLayout.getId() : 1;
        if( isHaveMiddleLayout() ){
            RelativeLayout.LayoutParams middleAlign = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            middleAlign.addRule(middleAlignFlags,targetId);
            mMiddleLayout.setLayoutParams(middleAlign);
        }

        //TODO 处理左侧
        int leftAlignFlags = ( isHaveMiddleLayout() || isHaveRightLayout() )  ?RelativeLayout.LEFT_OF : RelativeLayout.ALIGN_PARENT_RIGHT;
        // If left is the only side, it gets ALIGN_PARENT_LEFT plus ALIGN_PARENT_RIGHT, using its
        // own id as the nonzero value, so it spans the full width.
        int leftId = isHaveMiddleLayout() ? mMiddleLayout.getId(): (isHaveRightLayout() ?  mRightLayout.getId() : mLeftLayout.getId());
        if( isHaveLeftLayout() ){
            // Rules are added to the existing params and never removed. A later pass with another
            // stretch direction keeps every rule that was set before.
            RelativeLayout.LayoutParams leftAlign = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftAlign.addRule(RelativeLayout.ALIGN_PARENT_LEFT,mLeftLayout.getId());
            leftAlign.addRule(leftAlignFlags,leftId);
            mLeftLayout.setLayoutParams(leftAlign);
        }
    }

    /**
     * 处理中间拉伸
     */
    private void dealFromMiddleStretch(){

        //TODO 处理左侧
        RelativeLayout.LayoutParams leftAlign ;
        if( isHaveRightLayout() ){
            RelativeLayout.LayoutParams rightAlign = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            rightAlign.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,mRightLayout.getId());
            mRightLayout.setLayoutParams(rightAlign);
        }

        //TODO 处理左侧
        if( isHaveLeftLayout() ){
             leftAlign = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftAlign.addRule(RelativeLayout.ALIGN_PARENT_LEFT,mLeftLayout.getId());
            mLeftLayout.setLayoutParams(leftAlign);
        }

        //TODO 处理中间布局 RelativeLayout.LEFT_OF
        if( isHaveMiddleLayout() ){
            RelativeLayout.LayoutParams middleAlign = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            // Middle is pinned between the left and right layouts by their ids, so it takes up
            // whatever width those two leave.
            middleAlign.addRule(RelativeLayout.RIGHT_OF,mLeftLayout.getId());
            middleAlign.addRule(RelativeLayout.LEFT_OF,mRightLayout.getId());
            mMiddleLayout.setLayoutParams(middleAlign);
        }
    }

    /**
     * 处理右侧拉伸
     */
    private void dealFromRightStretch(){

        //TODO 处理左侧
        RelativeLayout.LayoutParams leftAlign ;
        if( isHaveLeftLayout() ){
            leftAlign = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftAlign.addRule(RelativeLayout.ALIGN_PARENT_LEFT,mLeftLayout.getId());
            mLeftLayout.setLayoutParams(leftAlign);
        }

        //TODO 处理中间布局 (无参照布局时 参照 id 为 1)
        int middleAlignFlags = isHaveLeftLayout() ? RelativeLayout.RIGHT_OF: RelativeLayout.ALIGN_PARENT_LEFT;
        // This mirrors the left stretch. With no left side, ALIGN_PARENT_LEFT is switched on by
        // any nonzero target, with 1 as the last resort.
        int targetId = isHaveLeftLayout() ? mLeftLayout.getId() : isHaveMiddleLayout() ? mMiddleLayout.getId() : 1;
        if( isHaveMiddleLayout() ){
            RelativeLayout.LayoutParams middleAlign = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            middleAlign.addRule(middleAlignFlags,targetId);
            mMiddleLayout.setLayoutParams(middleAlign);
        }

        //TODO 右侧
        RelativeLayout.LayoutParams rightAlign;
        int rightAlignFlags = ( isHaveMiddleLayout() || isHaveLeftLayout() )  ?RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT;
        int rightId = isHaveMiddleLayout() ? mMiddleLayout.getId(): (isHaveLeftLayout() ? mLeftLayout.getId() : mRightLayout.getId() );
        if( isHaveRightLayout() ){
            rightAlign = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            rightAlign.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,mRightLayout.getId());
            rightAlign.addRule(rightAlignFlags,rightId);
            mRightLayout.setLayoutParams(rightAlign);
        }
    }




    /**
     * 是否 存在 左侧布局
     * @return
     */
    private boolean isHaveLeftLayout(){
        // GONE is the only state that counts as absent. INVISIBLE still takes up space, so it
        // still counts, and -1 in the resource id means no custom layout.
        return (mLeftViewVisiable != View.GONE) && ( mLeftCustomViewRes >= 0 ||  mLeftLayout.getChildCount() > 0  );
    }

    /**
     * 是否 存在中间布局
     * @return
     */
    private boolean isHaveMiddleLayout(){
        return ( mMiddleViewVisiable != View.GONE ) && ( mTitleCustomViewRes >= 0 ||  mMiddleLayout.getChildCount() > 0  );
    }

    /**
     * 是否 存在右侧布局局
     * @return
     */
    private  boolean isHaveRightLayout(){
        return  ( mRightViewVisiable != View.GONE ) && ( mRightCustomViewRes >= 0 ||  mRightLayout.getChildCount() > 0  );
    }

    /**
     * TODO 设置中间界面值
     */
    private void setMiddelViewValue(){
        View inflate = null;
        if( mTitleCustomViewRes >= 0 ){
            // This inflates on every pass, but the result is kept only while no view is stored.
            // The first view stored wins, and a builder view takes precedence over the resource.
            inflate  =  LayoutInflater.from(getContext()).inflate(mTitleCustomViewRes,null);
        }

        //TODO 中间view 用户没有自定义时
        if( mTitleView == null &&  inflate != null ) {
            mTitleView = inflate;
        }

        if( mMiddleViewVisiable == View.VISIBLE  ) {
            if( mTitleView == null ) {
                setMiddle(new TitleMiddleTemplate(getContext(),mTitleBarName,mTitleBarNameSize,mTitleBarNameColor,mTitleViewClick));
            }else{
                setMiddle(mTitleView);
            }
        }else{
            // When not visible, only the layout's visibility changes and the existing children
            // stay.
            setMiddle(null,mMiddleViewVisiable);
        }
    }

    /**
     * TODO 设置左侧值
     */
    private void setLeftViewValue(){
        View inflate = null;
        if( mLeftCustomViewRes >= 0 ){
           inflate = LayoutInflater.from(getContext()).inflate(mLeftCustomViewRes,null);
        }
        //TODO 左侧 view 用户未传入时
        if( mLeftView == null && inflate != null) {
            mLeftView = inflate;
        }

        if( mLeftViewVisiable == View.VISIBLE  ) {
            // The back template is used only when the side is visible, the default is enabled, and
            // neither a builder view nor a custom resource supplied a view.
            if( mUseDefaultLeftBackView && mLeftView == null){
                setLeft(new TitleLeftTemplateBack(getContext(),mleftViewClick));
            }else{
                if( mLeftView != null ){
                    setLeft(mLeftView);
                }else{
                    // The field itself is rewritten, so this side stays INVISIBLE on later passes
                    // unless a builder sets it again.
                    mLeftViewVisiable = View.INVISIBLE;
                    setLeft(null,mLeftViewVisiable);
                }

            }
        }else{
            setLeft(null,mLeftViewVisiable);
        }
    }

    /**
     * TODO 设置 标题栏背景颜色
     */
    private void setTitleBarBackgroundColor(){
        mTitleLayout.setBackgroundColor(mTitleBarBackgroundColor);
    }

    /**
     * TODO 设置右侧值
     */
    private void setRightViewValue(){

        //TODO 是否移除 子view
        if( mClearRightLayout ){
            // Returning here skips inflation and visibility handling, so the right layout keeps
            // whatever visibility it had and ends up with no children.
            clearRightLayout();
            return ;
        }

        View inflate = null;
        if( mRightCustomViewRes >= 0 ){
           inflate = LayoutInflater.from(getContext()).inflate(mRightCustomViewRes,null);
        }
        //TODO 右侧 view 用户未传入时
        if( mRightView == null && inflate != null) {
            mRightView = inflate;
        }

        if( mRightViewVisiable == View.VISIBLE  ) {
            if( mRightView == null ) {
                setRight(new TitleBarTemplateText(getContext(), mRightLableName, mRightLableNameSize, mRightLableNameColor, mRightViewClick));
            }else {
                setRight(mRightView);
            }
        }else{
            setRight(null,mRightViewVisiable);
        }
    }

    /**
     * 设置左侧布局
     * @param leftView
     * @param visibilityType
     */
    public void setLeft(View leftView ,int visibilityType) {
        if (mLeftLayout != null){
            mLeftLayout.setVisibility(visibilityType);
        }
        // A view is added only when visible. Otherwise the previous children stay and just take on
        // the new visibility.
        if(mLeftLayout != null && leftView != null && visibilityType == View.VISIBLE){
            removeAllView(mLeftLayout);
            mLeftLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );
            mLeftLayout.addView(leftView);
            mLeftLayout.setTag(true);
        }
    }


    /**
     * 设置左侧布局
     * 默认可见
     * @param leftView
     */
    public void setLeft(View leftView) {

        setLeft(leftView , View.VISIBLE);

    }

    /**
     * 清除view
     * @param parent
     */
    private void removeAllView(ViewGroup parent){
        if( parent != null ) {
            if( parent.getChildCount() > 0 ) {
                parent.removeAllViews();
            }
        }
    }

    /**
     * 设置标题栏布局
     * @param titleView  标题栏布局视图
     */
    public void setMiddle(View titleView) {
        setMiddle(titleView,View.VISIBLE,Gravity.CENTER);
    }


    /**
     * 设置标题栏布局
     * @param titleView  标题栏布局视图
     * @param visibilityType visiable or gone
     */
    public void setMiddle(View titleView,int visibilityType) {
        if (mMiddleLayout != null) {
            mMiddleLayout.setVisibility(visibilityType);
        }

        if( mMiddleLayout  != null && titleView != null && visibilityType == View.VISIBLE ){
            setMiddle(titleView,View.VISIBLE,Gravity.CENTER);
        }
    }

    /**
     * 设置标题栏布局
     * @param titleView  标题栏布局视图
     * @param visibilityType visiable or gone
     */
    public void setMiddle(View titleView,int visibilityType, int gravity) {
        if (mMiddleLayout != null) {
            mMiddleLayout.setVisibility(visibilityType);
        }
        // Unlike the two-argument overload, this adds the view whatever the visibility.
        if(mMiddleLayout != null && titleView != null ) {
            removeAllView(mMiddleLayout);
            // Params the caller already set are kept, unlike setRight, which always replaces them.
            if( titleView.getLayoutParams() == null ){
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = gravity;
                titleView.setLayoutParams(params);
            }
            mMiddleLayout.addView(titleView);
            mMiddleLayout.setTag(true);
        }
    }


    /**
     * 设置右侧布局
     * @param rightView
     * 默认可见
     */
    public void setRight(View rightView) {
        // A null view does nothing at all, and the visibility is not changed either.
        if (rightView != null && mRightLayout != null) {
            setRight(rightView, View.VISIBLE, Gravity.CENTER);
        }
    }

    /**
     * 设置右侧布局
     * @param rightView
     * @param visibilityType visiable or gone
     */
    public void setRight(View rightView ,int visibilityType) {

        if ( mRightLayout != null){
            mRightLayout.setVisibility(visibilityType);
        }

        if (mRightLayout != null && rightView != null && visibilityType == View.VISIBLE ) {
            setRight(rightView, View.VISIBLE, Gravity.CENTER);
        }
    }

    /**
     * 设置右侧布局
     * @param rightView
     * @param visiableType 是否可见
     * @param gravity view 样式
     */
    public void setRight(View rightView ,int visiableType, int gravity) {
        // There is no null check here. The caller has to make sure init has run; the other
        // overloads check first.
        mRightLayout.setVisibility(visiableType);
        if (rightView != null) {
            removeAllView(mRightLayout);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = gravity;
            rightView.setLayoutParams(params);
            mRightLayout.addView(rightView);
            mRightLayout.setTag(true);
        }
    }


    /**
     * 清除右侧布局子view
     */
    public  void clearRightLayout(){
        // mRightView is dropped too, so a later pass falls back to the custom resource or to the
        // text template.
        mRightView = null;
        if( mRightLayout != null ){
            mRightLayout.removeAllViews();
        }
    }

    /**
     * 是否显示线条
     * @param isShow
     */
    public void setShowLine(boolean isShow){
        if(mLine != null){
            if ( isShow ) {
                // The color is reapplied each time the line is shown, so a new mUnderlineColor
                // takes effect on the next pass.
                mLine.setBackgroundColor(mUnderlineColor);
                mLine.setVisibility(VISIBLE);
            } else{
                // GONE, so the hidden line takes up no height.
                mLine.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置自定义显示效果
     * @param customView
     */
    public void setCustom(View customView) {
        if (customView != null) {
            setCustom(customView, Gravity.CENTER);
        }
    }

    /**
     * 自定义布局
     * @param customView
     * @param gravity
     */
    public void setCustom(View customView, int gravity) {
        if (customView != null) {
            // This also removes the title_bar_root_layout inflated in init, so the side layouts
            // are detached from this view afterwards.
            removeAllViews();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            customView.setLayoutParams(params);
            addView(customView);
        }
    }

    /**
     * This holds the options until they are passed to setTitleBarBuilder. It can be reused, and
     * its right-side setters undo clearRightLayout().
     */
    public void setTitleBarBuilder(TitleBuilder builder){
        setTitleBarBuilder(builder.builder);
    }

    /**
     * The builder that the pages name: each setting goes to the same setting of Builder.
     */
    public static final class TitleBuilder{
        private final Builder builder = new Builder();

        public TitleBuilder leftClickListener(OnClickListener clickListener){
            builder.leftViewClick(clickListener);
            return this;
        }

        public TitleBuilder rightClickListener(OnClickListener clickListener){
            builder.rightViewClick(clickListener);
            return this;
        }

        public TitleBuilder leftVisibility(int visibility){
            builder.leftViewVisiable(visibility);
            return this;
        }

        public TitleBuilder middleTitle(String title){
            builder.titleName(title);
            return this;
        }

        public TitleBuilder showLine(boolean showLine){
            builder.isShowUnderline(showLine);
            return this;
        }

        public TitleBuilder rightView(View rightView){
            builder.rightView(rightView);
            return this;
        }

        /** The text action at the right end of the bar. */
        public TitleBuilder setActionText(String text){
            builder.rightLableName(text);
            return this;
        }

        public TitleBuilder setActionTextColor(int color){
            builder.rightLableNameColor(color);
            return this;
        }

        public TitleBuilder setOnActionClickListener(OnClickListener clickListener){
            builder.rightViewClick(clickListener);
            return this;
        }
    }

    public static final class Builder{
        //TODO 标题栏 最外部 整个模板 View
        private View titleBarWholeView;

        //TODO 是否显示下划线
        private boolean isShowUnderline = true;

        //TODO 是否设置 下划线颜色
        private boolean isSetnderlineColor;
        //TODO 获取下划线 颜色
        private int underlineColor;

        //TODO 左侧 布局 显示 状态
        private int leftViewVisiable = -1;

        //TODO 是否使用默认布局显示 返回样式
        private boolean useDefaultLeftBackView = true;

        //TODO 设置左侧 自定义View点击事件
        private OnClickListener  leftViewClick;

        //TODO 左侧布局 视图
        private View leftView;

        //TODO 中间布局 显示 状态
        private int titleViewVisiable = -1;

        //TODO 获取 标题栏名称
        private String  titleName;

        //TODO 设置标题 view 的 自定义点击事件
        private OnClickListener  titleViewClick;

        //TODO 获取标题栏 字体size
        private float titleNameSize;

        //TODO 是否 设置标题栏字体颜色
        private boolean isSetTitleNameColor;

        //TODO 获取标题栏 颜色
        private int titleNameColor;

        //TODO 设置 标题栏 背景颜色
        private int titleBackgroundColor = Color.WHITE;

        //TODO 是否设置 标题栏 背景颜色
        private boolean isSetTitleBackgroundColor;

        //TODO 获取设置中间 自定义的状态
        private View titleView;

        //TODO 右侧 布局显示 状态
        private int rightViewVisiable = -1;

        //TODO 标题栏 右侧 文字
        private String  rightLableName;

        //TODO  标题栏 右侧字体size
        private float rightLableNameSize;

        //TODO 标题栏 右侧字体颜色
        private int rightLableNameColor;

        //TODO 是否设置过 右侧 自定义字体颜色
        private boolean isSetRightLableNameColor;

        //TODO 右侧 view点击事件
        private OnClickListener rightViewClick;

        //TODO 右侧View
        private View rightView;

        //TODO 左右拉伸
        private int stretchPostion = STRETCH_INVAILD;

        //TODO 清除右侧view
        private boolean clearRightLayout = false;

        /**
         * 标题栏 最外部 整个模板 View
         * @param titleBarWholeView 模板 view
         */
        public Builder titleBarWholeView( View titleBarWholeView ){
            this.titleBarWholeView = titleBarWholeView;
            return this;
        }

        /**
         * 是否显示线
         * @param isShowUnderline 默认显示
         */
        public Builder isShowUnderline( boolean isShowUnderline ){
            this.isShowUnderline = isShowUnderline;
            return this;
        }

        /**
         * 下划线 颜色
         * @param underlineColor 颜色值
         */
        public Builder underlineColor( int underlineColor ){
            this.underlineColor = underlineColor;
            // The flag is needed because 0 is a valid color (fully transparent) and cannot mean
            // "not set".
            isSetnderlineColor = true;
            return this;
        }

        /**
         * 设置左侧 布局 显示 状态 默认显示
         * @param leftViewVisiable visiable or gone
         */
        public Builder leftViewVisiable( int leftViewVisiable ){
            this.leftViewVisiable = leftViewVisiable;
            return this;
        }

        /**
         * 是否 使用默认 返回按钮
         * @param useDefaultLeftBackView ture
         */
        public Builder useDefaultLeftBackView( boolean useDefaultLeftBackView ){
            this.useDefaultLeftBackView = useDefaultLeftBackView;
            return this;
        }

        /**
         *  设置左侧 自定义View点击事件
         * @param clickListener 点击事件
         */
        public Builder leftViewClick( OnClickListener  clickListener ){
            this.leftViewClick = clickListener;
            return this;
        }

        /**
         * 设置左侧布局 视图 用于替换 默认样式
         * @param leftView 需要填充的布局
         */
        public Builder leftView( View leftView ){
            this.leftView = leftView;
            return this;
        }

        /**
         * 设置中间栏  显示 状态 默认可见
         * @param titleViewVisiable visiable or gone
         */
        public Builder titleViewVisiable( int titleViewVisiable ){
            this.titleViewVisiable = titleViewVisiable;
            return this;
        }
        /**
         * 设置 标题栏名称
         * @param titleName 名称
         */
        public Builder titleName( String  titleName ){
            this.titleName = titleName;
            return this;
        }

        /**
         * 设置 标题 点击事件
         * @param clickListener  点击事件
         */
        public Builder titleViewClick(OnClickListener  clickListener ){
            this.titleViewClick = clickListener;
            return this;
        }

        /**
         * 设置拉伸的方向
         * @param stretchPostion 拉伸
         */
        public Builder stretchPostion( int stretchPostion ){
            this.stretchPostion = stretchPostion;
            return this;
        }

        /**
         * 标题栏 字体size
         * @param titleNameSize size
         */
        public Builder titleNameSize( float titleNameSize  ){
            this.titleNameSize = titleNameSize;
            return this;
        }

        /**
         * 设置 标题栏名称 颜色
         * @param titleNameColor color
         */
        public Builder titleNameColor( int titleNameColor ){
            this.titleNameColor = titleNameColor;
            isSetTitleNameColor = true;
            return this;
        }

        /**
         * 标题栏 背景颜色
         * @param titleBackgroundColor color
         */
        public Builder titleBackgroundColor( int titleBackgroundColor ){
            this.titleBackgroundColor = titleBackgroundColor;
            isSetTitleBackgroundColor = true;
            return this;
        }

        /**
         * 标题栏 填充布局
         * @param titleView view
         */
        public Builder titleView( View titleView ){
            this.titleView = titleView;
            return this;
        }

        /**
         * 右侧 显示 状态
         * @param rightViewVisiable visiable or gone
         */
        public Builder rightViewVisiable( int rightViewVisiable ){
            // Every right-side setter cancels an earlier clearRightLayout(). For example,
            // clearRightLayout() then rightView(v) shows v, while rightView(v) then
            // clearRightLayout() leaves the right side empty.
            clearRightLayout = false;
            this.rightViewVisiable = rightViewVisiable;
            return this;
        }

        /**
         * 右侧 标题栏名字size
         * @param rightLableNameSize size
         */
        public Builder rightLableNameSize( float rightLableNameSize ){
            clearRightLayout = false;
            this.rightLableNameSize = rightLableNameSize;
            return this;
        }

        /**
         * 设置 右侧 标题labelname 颜色
         * @param rightLableNameColor color
         */
        public Builder rightLableNameColor( int rightLableNameColor ){
            clearRightLayout = false;
            this.rightLableNameColor = rightLableNameColor;
            isSetRightLableNameColor = true;
            return this;
        }

        /**
         * 设置右侧 文字
         * @param rightLableName labelname
         */
        public Builder rightLableName( String  rightLableName ){
            clearRightLayout = false;
            this.rightLableName = rightLableName;
            return this;
        }

        /**
         * 设置右侧 自定义 View
         * @param rightView
         */
        public Builder rightView( View rightView ){
            clearRightLayout = false;
            this.rightView = rightView;
            return this;
        }

        /**
         * 设置view点击事件
         * @param clickListener click event
         */
        public Builder rightViewClick(OnClickListener  clickListener ){
            clearRightLayout = false;
            this.rightViewClick = clickListener;
            return this;
        }

        public  Builder clearRightLayout(){
            clearRightLayout = true;
            return this;
        }

    }

}
