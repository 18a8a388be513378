package org.cyroza.widget.verification;

/** A code input of a fixed number of figures. */
public interface VerificationAction {

    /** The number of figures the code has. */
    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /** Hears the code as it is typed, and once all its figures are in. */
    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
