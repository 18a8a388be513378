/*
 * Builds a login input field from an inflated layout that holds an EditText, a clear icon, a
 * password toggle icon and two underline views. The init block inflates the layout and finds the
 * child views, then initFields reads the XML attributes, loads the left drawable and calls
 * initView. initView sets the hint and input type, adds a character filter, and wires the text and
 * focus listeners. Text changes drive the clear icon, a one-time underline animation and the
 * textWatch callback. Touches on the container are hit-tested by x position against the two icons
 * to clear the text or toggle masking.
 */
package cn.cyroza.staff.buss.login.widget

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
import cn.cyroza.staff.buss.login.R
import java.util.regex.Pattern

class LoginEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mHint //输入框提示文字
            : String? = ""
    private var mLeftIcon //输入框左边图标
            = 0
    /**
     * Default icon that can be overridden by lo_iconShow; the hide icon below is fixed.
     */
    private var mShowPwIcon = R.drawable.lo_password_visible //显示密码时的图标
    private val mHidePwIcon = R.drawable.lo_password_invisible //隐藏密码时的图标
    /**
     * Edge length in pixels of the left drawable's square when the EditText is taller than this
     * value; see onMeasure.
     */
    private val mLeftDrawableWidth = 50
    /**
     * Set from lo_showPasswordVisible; when false the toggle icon stays GONE and masking is never
     * changed.
     */
    private var mIsShowPasswordVisible //点击密码是否可见
            = false
    private var mIsShowClear = false
    private var mLeftDrawable: Drawable? = null
    private var mShowDrawable: Drawable? = null
    private var mHideDrawable: Drawable? = null
    private var inputType //输入框类型
            = 0
    private var mPasswordVisible //是否显示密码
            = false

    /**
     * Current masking state, flipped on each tap in the password icon's range; it starts false,
     * matching the masked state set in initView.
     */
    private var mIsPassWordVisibleOrNot = false //是否显示密码

    var textWatch //添加观察者
            : TextChangeListener? = null
    /**
     * Updated on every text change and read by the focus listener.
     */
    var isInputNotEmpty //输入框是否有内容
            = false

    /**
     * Set after the first non-empty text and never reset, so the underline animation plays at most
     * once per view.
     */
    private var isAnimationStart = false

    private val mEditText: EditText
    private val mClearIcon: View
    private val mPasswordIcon: View
    private val grayLine: View
    private val animationLine: View

    var focusLoser: FocusLoseListener? = null

    /**
     * nativeInt equals the ordinal, so it lines up with the lo_inputType integer.
     */
    enum class InputType constructor(val nativeInt: Int) {
        NONE(0),
        TEXT_PASSWORD(1), TEXT(2), NUMBER_PASSWORD(3), NUMBER(4);

        companion object {
            fun valueOf(value: Int): InputType {
                // Out-of-range values fall back to TEXT: 3 gives NUMBER_PASSWORD, but 7 or -1
                // gives TEXT.
                return if (value >= 0 && value < values().size) values()[value] else TEXT
            }
        }
    }


    private fun initFields(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.LoginEditTextView,
                defStyleAttr,
                0
            )
            try {
                mShowPwIcon = array.getResourceId(
                    R.styleable.LoginEditTextView_lo_iconShow,
                    mShowPwIcon
                )
                // getString returns null when lo_hint is absent, which leaves the field with no
                // hint.
                mHint = array.getString(R.styleable.LoginEditTextView_lo_hint)
                mLeftIcon = array.getResourceId(R.styleable.LoginEditTextView_lo_iconLeft, mLeftIcon)
                mIsShowPasswordVisible = array.getBoolean(
                    R.styleable.LoginEditTextView_lo_showPasswordVisible,
                    false
                )
                mIsShowClear = array.getBoolean(R.styleable.LoginEditTextView_lo_showClear, false)
                // Defaults to TEXT (2) when lo_inputType is missing.
                inputType =
                    array.getInteger(R.styleable.LoginEditTextView_lo_inputType, InputType.TEXT.nativeInt)
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                array.recycle()
            }
        }
        mLeftDrawable = if (mLeftIcon != 0) ContextCompat.getDrawable(context, mLeftIcon) else null
        // mutate() keeps later changes to this drawable from reaching other drawables loaded from
        // the same resource.
        mLeftDrawable = mLeftDrawable?.mutate()
        initView()
    }

    /**
     * Replaces the drawable's intrinsic bounds after each measure. For a height of 120, padding is
     * 35 and the bounds are (35,29,85,79), a 50-pixel square shifted up by 6. For a height of 40,
     * padding is 8 and the bounds are (8,8,32,32).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mLeftDrawable != null) {
            val height = mEditText.measuredHeight
            if (height > mLeftDrawableWidth) {
                val padding = (height - mLeftDrawableWidth) / 2
                mLeftDrawable!!.setBounds(
                    padding,
                    padding - 6,
                    padding + mLeftDrawableWidth,
                    padding + mLeftDrawableWidth - 6
                )
            } else {
                val padding = height / 5
                mLeftDrawable!!.setBounds(padding, padding, height - padding, height - padding)
            }
        }
    }

    private fun initView() {
        // Intrinsic bounds apply only until onMeasure resizes the drawable.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, null, null, null)
        mEditText.hint = mHint
        setInputType(inputType)
        // Installs the filter after the input type is set; a later setMaxLength call replaces it.
        setEditTextInhibitInputSpace(mEditText)
        //输入框添加监听
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Forwards the text to textWatch first, then updates the empty flag and the clear
            // icon. Only the first non-empty text starts the animation.
            override fun afterTextChanged(s: Editable) {
                if (null != textWatch) {
                    textWatch!!.onTextChange(s)
                }
                if (s.length > 0) {
                    if(!isAnimationStart) {
                        startAnimation()
                    }
                    isAnimationStart = true
                    isInputNotEmpty = true
                    showClearVisibilityIndicator(true)
                } else {
                    isInputNotEmpty = false
                    showClearVisibilityIndicator(false)
                }
            }
        })
        // On losing focus with content, reports the text through focusLoser and hides the clear
        // icon. In every other case the clear icon shows exactly when there is text.
        mEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isInputNotEmpty) {
                focusLoser?.onFocusLose(text.toString())
                showClearVisibilityIndicator(false)
            } else {
                showClearVisibilityIndicator(isInputNotEmpty)
            }
        }
        // Starts masked with the hide icon when the toggle is enabled, and with the clear icon
        // hidden.
        showPasswordVisibilityIndicator(false)
        showClearVisibilityIndicator(false)
    }

    /**
     * Checks only the x coordinate. With the clear icon at 600..650, taps from 590 to 650 clear
     * the text. With the password icon at left 660, right 710 and width 50, taps from 650 to 770
     * toggle masking. The clear range is tested first, so it wins where the two overlap.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //以下属性为true的时候才进行监听
        if (!mIsShowClear && !mIsShowPasswordVisible) {
            return super.onTouchEvent(event)
        }
        val eventX = event.x.toInt()
        val clearL = mClearIcon.left - 10
        val clearR = mClearIcon.right
        val passwordL = mPasswordIcon.left - 10
        val passwordR = mPasswordIcon.right + mPasswordIcon.width + 10
        if (event.action == MotionEvent.ACTION_DOWN) {
            //判断触摸点是否在空间内
            if (clearL <= eventX && clearR >= eventX) {
                handCleanAction()
                // The action is changed to ACTION_CANCEL before super, so the base handler treats
                // the handled tap as cancelled.
                event.action = MotionEvent.ACTION_CANCEL
            } else if (passwordL <= eventX && passwordR >= eventX) {
                mIsPassWordVisibleOrNot = !mIsPassWordVisibleOrNot
                togglePasswordIconVisibility(mIsPassWordVisibleOrNot)
                event.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handCleanAction() {
        // Goes through afterTextChanged, which hides the clear icon and tells textWatch.
        mEditText.setText("")
    }

    /**
     * Gives v's bounds in its parent's coordinates, built from its left, top, width and height.
     */
    fun getRect(v: View): Rect {
        val rect = Rect()
        val width = v.width
        val height = v.height
        rect.left = v.left
        rect.top = v.top
        rect.right = rect.left + width
        rect.bottom = rect.top + height
        return rect
    }

    /**
     * Triggers afterTextChanged like typed input does, including the first-time animation.
     */
    fun setText(text: String) {
        mEditText.setText(text)
    }

    fun setMaxLength(max: Int) {
        // Replaces the whole filter array, so the character filter from initView is dropped.
        mEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    /**
     * Returns the EditText's live Editable, not a copy.
     */
    val text: Editable
        get() = mEditText.text

    fun setHint(text: String?) {
        mEditText.hint = text
    }

    val hint: CharSequence?
        get() = mEditText.hint

    /**
     * Saves the selection before swapping the transformation method and restores it afterward, so
     * the cursor stays in place.
     */
    private fun handlePasswordInputVisibility(passwordVisible: Boolean) {
        val selectionStart: Int = mEditText.getSelectionStart()
        val selectionEnd: Int = mEditText.getSelectionEnd()
        if (passwordVisible) {
            mEditText.transformationMethod = null
        } else {
            mEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        mEditText.setSelection(selectionStart, selectionEnd)
    }

    private fun togglePasswordIconVisibility(isShowPasswordVisible: Boolean) {
        showPasswordVisibilityIndicator(isShowPasswordVisible)
    }

    /**
     * Does nothing visible when the toggle is disabled except keep the icon GONE; otherwise it
     * sets the icon and applies masking together.
     */
    private fun showPasswordVisibilityIndicator(isVisible: Boolean) {
        if (mIsShowPasswordVisible) {
            if (isVisible) {
                mPasswordIcon.setBackgroundResource(mShowPwIcon)
            } else {
                mPasswordIcon.setBackgroundResource(mHidePwIcon)
            }
            handlePasswordInputVisibility(isVisible)
            mPasswordIcon.visibility = VISIBLE
        } else {
            mPasswordIcon.visibility = GONE
            // Resource id 0 removes the background.
            mPasswordIcon.setBackgroundResource(0)
        }
    }

    private fun showClearVisibilityIndicator(isVisible: Boolean) {
        if (mIsShowClear) {
            // The clear icon can appear only when lo_showClear is true.
            mClearIcon.visibility = if (isVisible) VISIBLE else GONE
        } else {
            mClearIcon.visibility = GONE
        }
    }

    fun setInputType(inputType: InputType) {
        setInputType(inputType.nativeInt)
    }

    /**
     * NONE (0) or any unknown value leaves the EditText's input type unchanged.
     */
    private fun setInputType(inputType: Int) {
        if (inputType == InputType.TEXT_PASSWORD.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else if (inputType == InputType.TEXT.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT
        } else if (inputType == InputType.NUMBER_PASSWORD.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else if (inputType == InputType.NUMBER.nativeInt) {
            mEditText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }
    }

    fun startAnimation() {
        // Scales x from 0 to 1 around the horizontal center, so the line grows outward from the
        // middle while the height stays at full scale.
        val mScaleAnimation = ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mScaleAnimation.repeatCount = 0
        mScaleAnimation.isFillEnabled = true
        // fillBefore applies the zero-width start frame before the animation runs.
        mScaleAnimation.fillBefore = true
        mScaleAnimation.duration = 500
        animationLine.startAnimation(mScaleAnimation)
        animationLine.visibility = View.VISIBLE
        // Swaps the gray underline for the animated one; nothing swaps them back.
        grayLine.visibility = View.GONE
    }


    /**
     * 设置EditText 禁止输入汉字
     */
    private fun setEditTextInhibitInputSpace(editText: EditText) {
        // Keeps an insertion only if every character lies outside U+4E00–U+9FA5. Returning ""
        // drops the whole chunk, so pasting "ab中" inserts nothing. An empty source, as from a
        // deletion, passes unchanged.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val speChat = "[^\u4E00-\u9FA5]+"
            val temp = Pattern.matches(speChat, source.toString())
            if (source.isEmpty()) null else if (temp) null else ""
        }
        editText.filters = arrayOf(filter)
    }

    /**
     * 监听输入框变化
     */
    fun interface TextChangeListener {
        /**
         * fun interface lets callers pass a Kotlin lambda.
         */
        fun onTextChange(s: Editable)
    }

    /**
     * 监听输入框失去焦点
     */
    fun interface FocusLoseListener {
        fun onFocusLose(input: String)
    }

    /**
     * Runs after all the property initializers above, so defaults such as mShowPwIcon exist before
     * initFields reads the attributes.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.lo_login_edittext_layout, this)
        // Makes the container itself focusable, including in touch mode.
        isFocusable = true
        isFocusableInTouchMode = true
        mEditText = findViewById<EditText>(R.id.et_login)
        mClearIcon = findViewById<View>(R.id.lv_clear)
        mPasswordIcon = findViewById<View>(R.id.lv_password)
        grayLine = findViewById<View>(R.id.line_gray)
        animationLine = findViewById<View>(R.id.line_animation)
        initFields(attrs, defStyleAttr)
    }
}
