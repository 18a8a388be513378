/*
 * Shows and updates a voice-recording overlay driven by touch gestures: recording shows the
 * overlay and sets the cancel hint, moveUp and moveDown swap the hint text while the finger moves,
 * and stopRecording hides it again. Every method dereferences the binding, so none may be called
 * before onCreate has run.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatVoiceRecordingBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

public class RecordingViewModel extends IncludeViewModel {

    private ImChatVoiceRecordingBinding oBinding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every public method below relies on this binding being set.
        this.oBinding = (ImChatVoiceRecordingBinding)getDataBinding();
    }

    @Override protected void onLoadData() {

    }

    public void recording() {
        oBinding.rootLayout.setVisibility(View.VISIBLE);
        oBinding.txtRecordingHint.setText(getActivity().getString(R.string.move_up_to_cancel));
        oBinding.txtRecordingHint.setTextColor(Color.WHITE);
        // recording and moveUp reset the background to transparent, while moveDown leaves the
        // background unchanged.
        oBinding.txtRecordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void moveUp() {
        oBinding.txtRecordingHint.setText(getActivity().getString(R.string.move_up_to_cancel));
        oBinding.txtRecordingHint.setTextColor(Color.WHITE);
        oBinding.txtRecordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void moveDown() {
        oBinding.txtRecordingHint.setText(getActivity().getString(R.string.release_to_cancel));
        oBinding.txtRecordingHint.setTextColor(Color.WHITE);
    }

    public void stopRecording() {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        oBinding.rootLayout.setVisibility(View.INVISIBLE);
    }

    public void setVoiceIndicatorImage(Drawable drawable) {
        oBinding.imgVoiceIndicator.setImageDrawable(drawable);
    }
}
