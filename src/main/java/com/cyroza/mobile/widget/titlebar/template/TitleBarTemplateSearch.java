/*
 * Builds a title-bar search box by inflating a layout into this LinearLayout; the layout holds a
 * background container, an EditText and a delete icon. initView wires a text watcher that shows
 * the delete icon only while there is text, plus a delete click that clears the field. setCanInput
 * switches between a typing field and a tappable one. With input off, onInterceptTouchEvent takes
 * every touch from the children, descendant focus is blocked, and the container's click listener
 * receives the tap. Both constructors run initView, which getEditText and setBackgroudRes need
 * before use.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.mobile.widget.titlebar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleBarTemplateSearch extends LinearLayout
{
    private EditText mEditText;
    private ImageView mIvDelete;
    private RelativeLayout mRlTitleBg;
    private Context mContext;
    /**
     * This is true while input is off. onInterceptTouchEvent returns it, so while it is set the
     * children never see touches.
     */
    private boolean mIsInterceptLinster = false;
    /**
     * These are pixel margins for the inflated box. The one-argument constructor leaves both at 0.
     */
    private int mLeftMargin;
    private int mRightMargin;

    public TitleBarTemplateSearch(Context context)
    {
        super(context);
        this.mContext = context;
        initView();
    }

    public TitleBarTemplateSearch(Context context, int leftMargin, int rightMargin)
    {
        super(context);
        this.mContext = context;
        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;
        initView();
    }

    public void setCanInput(boolean canInput, final OnClickListener listener)
    {
        // Each flag on this container is the opposite of the EditText's, so only one of the field
        // and the container takes focus and clicks.
        mIsInterceptLinster = !canInput;
        getEditText().setEnabled(canInput);
        getEditText().setClickable(canInput);
        setFocusable(!canInput);
        setDescendantFocusability(canInput ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);//让EditText是否能获取焦点
        setClickable(!canInput);
        // The container listener is installed only when input is off and a listener is given.
        if (!canInput && listener != null)
        {
            setOnClickListener(new OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    listener.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void initView()
    {
        // The layout is inflated with no parent, so the root's own layout attributes are not used;
        // linearParams sizes it instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.title_bar_templatesearch, null);
        mRlTitleBg = (RelativeLayout) view.findViewById(R.id.rl_titleBg);
        mEditText = (EditText) view.findViewById(R.id.et_search);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mRlTitleBg.setBackgroundResource(R.drawable.title_searchar_shape);
        // This calls the override below, which returns a fresh WRAP_CONTENT params on each call,
        // so the margins set here belong only to the inflated child. With the default 0 both
        // checks pass and the margins are zero.
        LayoutParams linearParams = getLayoutParams();
        if (mLeftMargin >= 0)
        {
            linearParams.leftMargin = mLeftMargin;
        }
        if (mRightMargin >= 0)
        {
            linearParams.rightMargin = mRightMargin;
        }
        setGravity(Gravity.CENTER_VERTICAL);
        addView(view, linearParams);
        addTextContentLinster();
        addViewLinster();
    }


    /**
     * This always returns a new WRAP_CONTENT params rather than any params a parent assigned to
     * this view.
     */
    @Override
    public LayoutParams getLayoutParams()
    {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    public void setBackgroudRes(int res)
    {
        mRlTitleBg.setBackgroundResource(res);
    }

    private void addViewLinster()
    {
        mIvDelete.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                mEditText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addTextContentLinster()
    {
        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                String inputString = mEditText.getText().toString();
                // Using INVISIBLE rather than GONE keeps the icon's space in the layout when the
                // field is empty.
                mIvDelete.setVisibility(TextUtils.isEmpty(inputString) ? INVISIBLE:VISIBLE);
            }
        });
    }

    public EditText getEditText()
    {
        return mEditText;
    }

    /**
     * Returning true sends the whole gesture to this container's onTouchEvent, which lets its
     * click listener fire over the EditText.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return mIsInterceptLinster;
    }
}
