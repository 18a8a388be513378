/*
 * Shows a borderless guide dialog with an animated hand image. It closes itself after three
 * seconds and, only in that case, records a flag under guideId through MessageHelper. Every touch
 * is first passed to the host Activity, so the screen underneath still reacts while the guide is
 * visible. The countdown starts in onCreate, and dismiss cancels it, so a manual dismiss never
 * writes the flag.
 */
package com.cyroza.business.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.business.view.R;
import com.cyroza.business.view.message.MessageHelper;

public class BVGuideDialog extends Dialog {

    /**
     * Created in startCountDown and cleared in dismiss; null means no countdown is pending.
     */
    private CountDownTimer timer;
    private Context context;
    private String guideId;

    public BVGuideDialog(@NonNull Context context, String guideId) {
        super(context, R.style.bv_guide_dialog_style);
        this.context = context;
        this.guideId = guideId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv_guide_dialog);
        Window window = getWindow();
        if (window != null) {
            // A resource id of 0 turns off window enter and exit animations, so the guide appears
            // and disappears instantly.
            window.setWindowAnimations(0);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        setCanceledOnTouchOutside(false);
        loadHandImage();
        startCountDown();
    }

    private void loadHandImage() {
        ImageView handIv = findViewById(R.id.bv_guide_hand);
        // GIF frames are decoded as ARGB_8888, keeping full alpha and colour depth for the
        // animated hand.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888))
                .load(R.drawable.bv_guide_dialog_hand).into(handIv);
    }

    private void startCountDown() {
        // Runs 3000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Writes the flag and dismisses only if the dialog is still up and the Activity is
                // not finishing; this avoids dismissing a dialog whose window is being torn down.
                if (isShowing() && context != null && !((Activity) context).isFinishing()) {
                    MessageHelper.putFlag(guideId,true);
                    dismiss();
                }
            }
        };
        timer.start();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The event goes to the Activity first; the return value still comes from the dialog's own
        // handling.
        if(context instanceof Activity){
            ((Activity)context).dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops onFinish from running after an early dismiss, so the guide flag is
        // set only when the full three seconds elapse.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
