/*
 * Compound input field: it inflates a layout with an EditText, a clear icon, a password-reveal
 * icon and two underline views, then sets them up from sh_CouponEditText attributes. Every text
 * change goes through one TextWatcher, which notifies textWatch, shows or hides the clear icon
 * and, on the first non-empty text, plays the underline animation. This layout's onTouchEvent
 * finds taps on the icons by x coordinate and either empties the field or flips the reveal state,
 * which swaps the icon and the password transformation. Setup runs from the init block at the end,
 * after all property defaults are assigned.
 */
package cn.cyroza.staff.buss.daogouche.coupon.widget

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
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.shoplist.R

class CouponEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var mHint: String? = ""
    /**
     * Icon shown while the password is revealed; the sh_iconShow attribute can replace it, unlike
     * the hidden-state icon below.
     */
    private var mShowPwIcon = R.drawable.sh_icon_pwd_visible
    private val mHidePwIcon = R.drawable.sh_icon_pwd_invisible
    /**
     * Side length in pixels of the square box that onMeasure gives the left drawable when the
     * EditText is taller than this.
     */
    private val mLeftDrawableWidth = 50
    private var mLeftDrawable: Drawable? = null
    private var mIsShowClear = false
    private var mIsShowPasswordVisible = false
    /**
     * Stays NONE only when no attributes are passed; with attributes it defaults to TEXT.
     */
    private var inputType = InputType.NONE.nativeInt
    /**
     * Current reveal state, flipped by each tap on the password icon; it starts false, which
     * matches the masking applied in initView.
     */
    private var mIsPassWordVisibleOrNot = false
    var mEditText: EditText
    private var mClearIcon: View
    private var mPasswordIcon: View
    private val grayLine: View
    private val animationLine: View
    private var mShowDrawable: Drawable? = null
    private var mHideDrawable: Drawable? = null
    private var mLeftIcon = 0
    private var mPasswordVisible = false
    /**
     * Set once the underline animation has run and never reset, so the animation plays only for
     * the first non-empty text.
     */
    private var isAnimationStart =false
    /**
     * Pixels the left drawable is lifted upward in onMeasure.
     */
    val EXTRA_TEXT_OFFER_SET = 6
    /**
     * Pixels added to the icon hit areas in onTouchEvent.
     */
    val EXTRA_TAPPABLE_AREA = 10
    /**
     * Called on every text change, including the one from the clear action, before this view
     * updates its own icons.
     */
    var textWatch: TextChangeListener?=null

    /**
     * Mirrors whether the text was non-empty after the latest change.
     */
    var isInputNotEmpty = false
    interface TextChangeListener{
        fun onTextChange(s: Editable)
    }
    enum class InputType(val nativeInt: Int) {
        NONE(0), TEXT_PASSWORD(1), TEXT(2), NUMBER_PASSWORD(3), NUMBER(4), NUMBER_DECIMAL(5);
        companion object {
            /**
             * Maps a stored number to a constant by ordinal, which equals nativeInt for every
             * constant; out-of-range values fall back to TEXT, so 3 gives NUMBER_PASSWORD and 9
             * gives TEXT.
             */
            fun valueOf(value: Int): InputType {
                return if (value < 0 || value >= values().size) {
                    TEXT
                } else {
                    values()[value]
                }
            }
        }
    }

    /**
     * 初始化参数
     */
    private fun initFields(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attributes every field keeps its declared default, so inputType stays NONE and
        // the EditText keeps its own input type.
        if (null != attrs) {
            val typedArray = context.theme.obtainStyledAttributes(attrs,
                    R.styleable.sh_CouponEditText, defStyleAttr, 0)
            try {
                mShowPwIcon = typedArray.getResourceId(R.styleable.sh_CouponEditText_sh_iconShow,
                        mShowPwIcon)
                mHint = typedArray.getString(R.styleable.sh_CouponEditText_sh_hint)
                mLeftIcon = typedArray.getResourceId(R.styleable.sh_CouponEditText_sh_iconLeft, mLeftIcon)
                mIsShowPasswordVisible = typedArray.getBoolean(R.styleable.sh_CouponEditText_sh_showPasswordVisible, false)
                mIsShowClear = typedArray.getBoolean(R.styleable.sh_CouponEditText_sh_showClear, false)
                // A missing attribute gives TEXT here, not NONE.
                inputType = typedArray.getInteger(R.styleable.sh_CouponEditText_sh_inputType, InputType.TEXT.nativeInt)
            } finally {
                typedArray.recycle()
            }
        }
        val context = context
        if (0 != mLeftIcon) {
            val drawable = ContextCompat.getDrawable(context, mLeftIcon)
            mLeftDrawable = drawable?.mutate()
        }
        // initView must run after the fields above are read, because it applies the hint, input
        // type, drawable and icon visibility from them.
        initView()
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With neither icon enabled, the event goes to super untouched.
        if (mIsShowClear || mIsShowPasswordVisible) {
            val x = event.x.toInt()

            // 图标的位置及大小
            val left1 = mClearIcon.left - EXTRA_TAPPABLE_AREA
            val right1 = mClearIcon.right
            // The password region reaches one full icon width plus the margin beyond the icon's
            // right edge, so an icon from 300 to 340 is hit anywhere from 290 to 390. Only x is
            // compared, so a tap at any height in that column counts.
            val left2 = mPasswordIcon.left - EXTRA_TAPPABLE_AREA
            val right2 = (mPasswordIcon.right + mPasswordIcon.width
                    + EXTRA_TAPPABLE_AREA)
            // Only ACTION_DOWN is checked. The clear region is tested first, so a tap where the
            // two regions overlap clears the text. A matched event is turned into ACTION_CANCEL
            // before super sees it.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (left1 <= x && right1 >= x) {
                    handCleanAction()
                    event.action = MotionEvent.ACTION_CANCEL
                } else if (left2 <= x && right2 >= x) {
                    mIsPassWordVisibleOrNot = !mIsPassWordVisibleOrNot
                    togglePasswordIconVisibility(mIsPassWordVisibleOrNot)
                    event.action = MotionEvent.ACTION_CANCEL
                }
            }
            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }


    /**
     * 初始化view视图
     */
    private fun initView() {
        // The intrinsic bounds set here are replaced by onMeasure on each measure pass.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, null,
                null, null)
        mEditText.hint = mHint
        setInputType(inputType)
        // Installs the character filter, replacing any filters already on the EditText.
        setEditTextInhibitInputSpace(mEditText)
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The listener runs first, before the icon and animation updates below.
                textWatch?.onTextChange(s)
                if (s.isNotEmpty()) {
                    if (!isAnimationStart){
                        startAnimation()
                    }
                    isAnimationStart =true
                    isInputNotEmpty = true
                    showClearVisibilityIndicator(true)
                } else {
                    isInputNotEmpty = false
                    showClearVisibilityIndicator(false)
                }
            }
        })
        //查看密码控制按钮是否显示
        showPasswordVisibilityIndicator(false)
        //清空按钮是否显示
        showClearVisibilityIndicator(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mLeftDrawable?.let {
            // Read after super.onMeasure so the child EditText already has its measured height.
            val measuredHeight = mEditText.getMeasuredHeight()
            if (measuredHeight > mLeftDrawableWidth) {
                // Centres a 50-pixel square and lifts it by EXTRA_TEXT_OFFER_SET: a height of 90
                // gives off 20 and bounds (20, 14, 70, 64).
                val off = (measuredHeight - mLeftDrawableWidth) / 2
                it.setBounds(off, off- EXTRA_TEXT_OFFER_SET, mLeftDrawableWidth + off, mLeftDrawableWidth + off- EXTRA_TEXT_OFFER_SET)
            } else {
                // Short fields get a square inset by a fifth of the height on each side: a height
                // of 40 gives off 8 and bounds (8, 8, 32, 32). A height of exactly 50 also lands
                // here.
                val off = measuredHeight / 5
                it.setBounds(off, off, measuredHeight - off, measuredHeight - off)
            }
        }
    }

    /**
     * 获取view的位置及大小
     */
    fun getRect(v: View): Rect {
        // Bounds are in the parent's coordinates, built from left and top plus width and height.
        val outRect = Rect()
        val width = v.width
        val height = v.height
        outRect.left = v.left
        outRect.top = v.top
        outRect.right = outRect.left + width
        outRect.bottom = outRect.top + height
        return outRect
    }

    fun setText(text: String) {
        // Goes through the TextWatcher, so textWatch, the clear icon and possibly the animation
        // react as they would to typing.
        mEditText.setText(text)
    }

    fun getText(): Editable? {
        return mEditText.text
    }

    fun setHint(text: String?) {
        mEditText.hint = text
    }

    fun getHint(): CharSequence? {
        return mEditText.hint
    }

    /**
     * 执行点击清空按钮事件动作
     */
    private fun handCleanAction() {
        //设置清空
        mEditText.setText("")
    }

    /**
     * 添加是否展示密码
     */
    private fun handlePasswordInputVisibility(passwordVisible: Boolean) {
        // The selection is captured before the transformation switch and reapplied after it, so
        // the caret stays where it was.
        val startTemp = mEditText.selectionStart
        val selectionEndTemp = mEditText.selectionEnd
        if (passwordVisible) {
            // null shows plain text. The password transformation masks it whatever input type
            // setInputType chose.
            mEditText.transformationMethod = null
        } else {
            mEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        mEditText.setSelection(startTemp, selectionEndTemp)
    }

    /**
     * 密码是否显示图标
     */
    private fun togglePasswordIconVisibility(isShowPasswordVisible: Boolean) {
        showPasswordVisibilityIndicator(isShowPasswordVisible)
    }

    /**
     * 传入密码的图标
     */
    private fun showPasswordVisibilityIndicator(isVisible: Boolean) {
        if (mIsShowPasswordVisible) {
            // The reveal state picks the icon, then the matching transformation is applied.
            mPasswordIcon.setBackgroundResource(if (isVisible) mShowPwIcon else mHidePwIcon)
            handlePasswordInputVisibility(isVisible)
            mPasswordIcon.visibility = VISIBLE
        } else {
            // When the feature is off, the transformation is left as it is.
            mPasswordIcon.visibility = GONE
            mPasswordIcon.setBackgroundResource(0)
        }
    }

    /**
     * 清空按钮是否显示
     */
    private fun showClearVisibilityIndicator(isVisible: Boolean) {
        if (mIsShowClear) {
            mClearIcon.visibility = if (isVisible) VISIBLE else GONE
        } else {
            mClearIcon.visibility = GONE
        }
    }


    fun setInputType(inputType: InputType) {
        setInputType(inputType.nativeInt)
    }

    private fun setInputType(inputType: Int) {
        // NONE, or any value without a branch, leaves the current input type untouched. The
        // password kinds combine the input class with its variation flag.
        if (inputType == InputType.TEXT_PASSWORD.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else if (inputType == InputType.TEXT.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT
        } else if (inputType == InputType.NUMBER_PASSWORD.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else if (inputType == InputType.NUMBER.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        } else if (inputType == InputType.NUMBER_DECIMAL.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    fun startAnimation(){
        // Scales only horizontally, from 0 to 1 about the centre, over 200 ms; fillBefore makes
        // the first frame start at zero width.
        val scanAnimation = ScaleAnimation(0f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        scanAnimation.repeatCount = 0
        scanAnimation.isFillEnabled = true
        scanAnimation.fillBefore = true
        scanAnimation.duration = 200
        animationLine.startAnimation(scanAnimation)
        // Once shown, the animated line replaces the gray one for good, since nothing here
        // restores the gray line.
        animationLine.visibility = VISIBLE
        grayLine.visibility = GONE
    }

    init {
        // Inflated with this as parent, so the children are attached to the FrameLayout before the
        // lookups below.
        LayoutInflater.from(context).inflate(R.layout.sh_edittext_layout, this)
        mEditText = findViewById(R.id.et_login)
        mClearIcon = findViewById(R.id.lv_clear)
        mPasswordIcon = findViewById(R.id.lv_password)
        grayLine = findViewById(R.id.line_gray)
        animationLine = findViewById(R.id.line_animation)
        // init sits after every property declaration. Kotlin runs initializers in order, so moving
        // it higher would let defaults such as mShowPwIcon overwrite the values read from
        // attributes.
        initFields(attrs, defStyleAttr)
    }

    /**
     * 防止输入中文
     */
    private fun setEditTextInhibitInputSpace(editText: EditText) {
        val filter = InhibitSpaceFilter
        val filters = arrayOf<InputFilter>(filter)
        editText.filters = filters
    }
}
