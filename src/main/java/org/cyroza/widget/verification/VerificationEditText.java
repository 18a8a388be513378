/*
 * Limits the text to mFigures characters with a length filter. Each text change goes to the
 * listener, followed by onInputCompleted whenever the text's length equals that number. setFigures
 * keeps the filter and the completion length in step.
 */
package org.cyroza.widget.verification;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A code box that takes at most its number of figures; its listener hears every change and the
 * completed code once all the figures are in.
 */
public class VerificationEditText extends EditText implements VerificationAction {
    private int mFigures = 6;
    private OnVerificationCodeChangedListener mListener;

    public VerificationEditText(Context context) {
        this(context, null);
    }

    public VerificationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters the layout set, such as a maximum length, with this
        // single limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onVerCodeChanged(s, start, before, count);
                    // This is checked on every change, so deleting and retyping the last figure
                    // reports completion again; with no listener set, nothing is reported.
                    if (s.length() == mFigures) {
                        mListener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setFigures(int figures) {
        // A count of 0 or less is ignored, and the previous limit is kept.
        if (figures > 0) {
            mFigures = figures;
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        }
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }
}
