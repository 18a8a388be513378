/*
 * A text input widget for the login screen: it inflates a layout holding an EditText, a clear
 * icon, a password-eye icon and two underline views, then configures them from XML attributes. The
 * constructor finds the child views first and then calls initFields, which reads the attributes
 * and calls initView, so the views exist before any attribute is applied. Text changes flow
 * through one TextWatcher that forwards to textWatch, starts the underline animation once and
 * toggles the clear icon. Taps on the icons are detected by x position in onTouchEvent rather than
 * by listeners on the icons.
 */
package cn.cyroza.staff.buss.createorder.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import android.text.InputType as AndroidInputType

/***
 * 登录页EditText定制View
 */
class LoginEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 提供原生的edittext,如果需要可以获取，进行修改
     */
    var mEditText: EditText
    private var mClearIcon: View
    private var mPasswordIcon: View
    private val grayLine: View
    private val animationLine: View
    /**
     * Called from afterTextChanged with the new text, before the widget updates its own icons.
     */
    var textWatch: TextChangeListener? = null


    private var mHint: String? = ""
    private var inputType = 0
    /**
     * Drawable shown while the password is visible; the creord_iconShow attribute can replace it.
     */
    private var mShowPwIcon =
        R.drawable.creord_icon_pwd_visible
    private val mHidePwIcon = R.drawable.creord_icon_pwd_invisible
    /**
     * Side length in pixels of the square left icon when the field is tall enough; see onMeasure.
     */
    private val mLeftDrawableWidth = 50
    private var mLeftIcon = 0
    /**
     * Set on the first non-empty text and never cleared, so the underline animation plays only
     * once per view.
     */
    private var isAnimationStart = false
    var isInputNotEmpty = false

    /**
     * Pixels by which the left icon is shifted upward from centre.
     */
    val EXTRA_TEXT_OFFER_SET = 6//左侧图标显示位置的纵向偏移量
    /**
     * Pixels added to the left of each icon's hit range in onTouchEvent.
     */
    val EXTRA_TAPPABLE_AREA = 10//图标触摸范围的扩展量

    /**
     * 密码是否可见
     */
    private var mIsPassWordVisibleOrNot = false
    private var mPasswordVisible = false
    private var mLeftDrawable: Drawable? = null//左侧图标
    private var mHideDrawable: Drawable? = null
    private var mShowDrawable: Drawable? = null
    private var mIsShowPasswordVisible = false//是否显示输入是否可见
    private var mIsShowClear = false//是否显示清空按钮

    /**
     * Child views must be found before initFields, because initView reads all of them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.creord_edittext_layout, this)
        mEditText = findViewById<View>(R.id.et_login) as EditText
        mClearIcon = findViewById(R.id.lv_clear)
        mPasswordIcon = findViewById(R.id.lv_password)
        grayLine = findViewById(R.id.line_gray)
        animationLine = findViewById(R.id.line_animation)
        initFields(attrs, defStyleAttr)
    }


    /**
     * 初始化属性
     * @param attrs
     * @param defStyleAttr
     */
    private fun initFields(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            // Attributes are read only when an AttributeSet is given; otherwise the field defaults
            // stay and inputType remains 0, which leaves the EditText's own type unchanged.
            val array = context.theme.obtainStyledAttributes(
                it,
                R.styleable.creord_CouponEditText,
                defStyleAttr,
                0
            )
            try {
                mShowPwIcon = array.getResourceId(
                    R.styleable.creord_CouponEditText_creord_iconShow,
                    mShowPwIcon
                )
                // getString returns null when the attribute is absent, so the hint may be set to
                // null.
                mHint = array.getString(R.styleable.creord_CouponEditText_creord_hint)
                mLeftIcon = array.getResourceId(R.styleable.creord_CouponEditText_creord_iconLeft, mLeftIcon)
                mIsShowPasswordVisible = array.getBoolean(
                    R.styleable.creord_CouponEditText_creord_showPasswordVisible,
                    false
                )
                mIsShowClear = array.getBoolean(R.styleable.creord_CouponEditText_creord_showClear, false)
                inputType = array.getInteger(
                    R.styleable.creord_CouponEditText_creord_inputType,
                    InputType.TEXT.nativeInt
                )
            } finally {
                array.recycle()
            }
        }
        if(mLeftIcon != 0){
            // mutate keeps setBounds in onMeasure from affecting other users of the same drawable
            // resource.
            mLeftDrawable = ContextCompat.getDrawable(context,mLeftIcon)?.mutate()
        }
        initView()
    }

    /** 动态计算drawable显示位置  */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the intrinsic bounds given in initView on every measure. Tall field, height
        // 100: offset 25, bounds (25, 19, 75, 69), a 50 square raised by 6. Short field, height
        // 40: offset 8, bounds (8, 8, 32, 32), a 24 square.
        if (mLeftDrawable != null) {
            val totalHeight = mEditText.measuredHeight
            //drawable按宽高相等、边长为50的正方形显示
            if (totalHeight > mLeftDrawableWidth) {
                val offset = ((totalHeight - mLeftDrawableWidth) / 2)
                mLeftDrawable!!.setBounds(
                    offset,
                    offset - EXTRA_TEXT_OFFER_SET,
                    mLeftDrawableWidth + offset,
                    mLeftDrawableWidth + offset - EXTRA_TEXT_OFFER_SET
                )
            } else {
                val offset = totalHeight / 5//默认显示1/5图标高度缩小显示
                val offsetEnd = totalHeight - offset
                mLeftDrawable!!.setBounds(
                    offset,
                    offset,
                    offsetEnd,
                    offsetEnd
                )
            }
        }
    }

    /**
     * 初始化
     */
    private fun initView() {
        mEditText.setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, null, null, null)
        mEditText.hint = mHint
        setInputType(inputType)
        setEditTextInhibitInputSpace(mEditText)
        // An empty result, for example after the clear icon is tapped, hides the clear icon but
        // leaves the animated underline showing.
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                textWatch?.onTextChange(s)
                if (s.isNotEmpty()) {
                    if (!isAnimationStart) {
                        startAnimation()
                    }
                    isAnimationStart = true
                    isInputNotEmpty = true
                    showClearVisibilityIndicator(isInputNotEmpty)
                } else {
                    isInputNotEmpty = false
                    showClearVisibilityIndicator(isInputNotEmpty)
                }
            }
        })
        // Starts in the hidden state: when the eye is enabled, this applies password masking and
        // the hidden-eye icon.
        showPasswordVisibilityIndicator(false)
        showClearVisibilityIndicator(false)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With neither icon enabled, touches pass through untouched.
        if (!mIsShowClear && !mIsShowPasswordVisible) {
            return super.onTouchEvent(event)
        }
        val touchX =
            event.x.toInt()
        // Hit tests use only the x coordinate. With the clear icon at left 300 and right 340, x
        // from 290 to 340 clears. The password range also extends past its right edge by its width
        // plus 10.
        val cleanStartPoint = mClearIcon.left - EXTRA_TAPPABLE_AREA
        val cleanEndPoint = mClearIcon.right
        val passwordStartPoint =
            mPasswordIcon.left - EXTRA_TAPPABLE_AREA
        val passwordEndPoint =
            mPasswordIcon.right + (mPasswordIcon.width + EXTRA_TAPPABLE_AREA)
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The clear range is checked first, so an x inside both ranges clears rather than
            // toggles.
            if (cleanStartPoint <= touchX && cleanEndPoint >= touchX) { //清空数据
                handCleanAction()
                // The down event is turned into a cancel before reaching the superclass, so the
                // tap does not also start normal touch handling.
                event.action = MotionEvent.ACTION_CANCEL
            } else if (passwordStartPoint <= touchX && passwordEndPoint >= touchX) {
                mIsPassWordVisibleOrNot = !mIsPassWordVisibleOrNot
                togglePasswordIconVisibility(mIsPassWordVisibleOrNot)
                event.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.onTouchEvent(event)
    }


    private fun handCleanAction() {
        mEditText.setText("")
    }

    /**
     * 获取当前edittext所处的区域
     *
     * @param v View
     * @return Rect
     */
    fun getRect(v: View): Rect {
        // Built from left and top, so the rectangle is in the coordinates of v's parent, not on
        // the screen.
        val rect =
            Rect()
        val w = v.width
        val h = v.height
        rect.left = v.left
        rect.top = v.top
        rect.right = rect.left + w
        rect.bottom = rect.top + h
        return rect
    }

    fun setText(text: String) {
        mEditText.setText(text)
    }

    fun getText() = mEditText.text

    fun setHint(text: String?) {
        mEditText.hint = text
    }

    fun getHint() = mEditText.hint


    /**
     * 密码是否可见
     * @param passwordVisible Boolean
     */
    private fun handlePasswordInputVisibility(passwordVisible: Boolean) {
        // The selection is saved and restored because swapping the transformation method would
        // otherwise move the cursor.
        val selectionStart = mEditText.selectionStart
        val selectionEnd = mEditText.selectionEnd
        if (passwordVisible) {
            mEditText.transformationMethod = null
        } else {
            mEditText.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        mEditText.setSelection(selectionStart, selectionEnd)
    }

    /**
     * 密码可见与否图标
     * @param isShowPasswordVisible Boolean
     */
    private fun togglePasswordIconVisibility(isShowPasswordVisible: Boolean) {
        showPasswordVisibilityIndicator(isShowPasswordVisible)
    }


    /**
     * 密码是否可见，根据参数调整眼睛图标并改变输入框输入状态
     * @param isVisible Boolean
     */
    private fun showPasswordVisibilityIndicator(isVisible: Boolean) {
        // With the eye disabled, the icon is hidden and masking is left as it is.
        if(mIsShowPasswordVisible){
            mPasswordIcon.setBackgroundResource(if (isVisible) mShowPwIcon else mHidePwIcon)
            handlePasswordInputVisibility(isVisible)
            mPasswordIcon.setVisibility(VISIBLE)
        }else{
            mPasswordIcon.setVisibility(View.GONE)
            mPasswordIcon.setBackgroundResource(0)
        }
    }

    /**
     * 清空图标是否显示
     * @param isVisible Boolean
     */
    private fun showClearVisibilityIndicator(isVisible: Boolean) {
        if (mIsShowClear) {
            // The clear icon appears only when it is enabled and the text is non-empty.
            mClearIcon.setVisibility(if (isVisible) VISIBLE else View.GONE)
        } else {
            mClearIcon.setVisibility(View.GONE)
        }
    }

    fun setInputType(inputType: InputType) {
        setInputType(inputType.nativeInt)
    }

    /**
     * Maps the widget's own codes, which also come raw from XML, to Android input types; 0 (NONE)
     * or any unknown code leaves the EditText's type as it was.
     */
    private fun setInputType(inputType: Int) {
        when {
            inputType == InputType.TEXT_PASSWORD.nativeInt -> mEditText.inputType =
                AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
            inputType == InputType.TEXT.nativeInt -> mEditText.inputType =
                AndroidInputType.TYPE_CLASS_TEXT
            inputType == InputType.NUMBER_PASSWORD.nativeInt -> mEditText.inputType =
                AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_VARIATION_PASSWORD
            inputType == InputType.NUMBER.nativeInt -> mEditText.inputType =
                AndroidInputType.TYPE_CLASS_NUMBER
            inputType == InputType.NUMBER_DECIMAL.nativeInt -> mEditText.inputType =
                AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> {
            }
        }
    }

    fun startAnimation() {
        // Grows the animated underline horizontally from zero to full width about its centre over
        // 200 ms; fillBefore keeps it collapsed until the animation starts. The grey line is then
        // hidden for good.
        val animation = ScaleAnimation(
            0f, 1f, 1f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.setRepeatCount(0)
        animation.setFillEnabled(true)
        animation.setFillBefore(true)
        animation.setDuration(200)
        animationLine.startAnimation(animation)
        animationLine.setVisibility(VISIBLE)
        grayLine.setVisibility(View.GONE)
    }

    /**
     * 控制输入内空或者变化时回调使用
     */
    interface TextChangeListener {
        fun onTextChange(s: Editable)
    }

    enum class InputType(val nativeInt: Int) {
        NONE(0), TEXT_PASSWORD(1), TEXT(2), NUMBER_PASSWORD(3), NUMBER(4), NUMBER_DECIMAL(
            5
        );

        companion object {
            fun valueOf(value: Int): InputType {
                // Indexes by ordinal, which matches nativeInt here: valueOf(4) is NUMBER, and -1
                // or 9 fall back to TEXT.
                return if (value < 0 || value >= values().size) TEXT else values()[value]
            }
        }
    }

    /**
     * 禁止输入空格，空格按清空处理
     * @param editText
     */
    private fun setEditTextInhibitInputSpace(editText: EditText) {
        // Replaces the whole filter array, so any filters set earlier, such as a maximum length
        // from XML, are dropped.
        var filters = arrayOf<InputFilter>(SpaceInhibitFilter)
        editText.filters = filters
    }
}
