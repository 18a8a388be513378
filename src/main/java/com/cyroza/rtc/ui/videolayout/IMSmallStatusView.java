/*
 * Shows a small send-status indicator: a spinner while sending is in progress, a fail icon on
 * error or failure, and nothing on success or none. The constructor inflates the layout, looks up
 * both child views and then applies the default IN_PROGRESS state, so the spinner is visible as
 * soon as the view exists.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyroza.rtc.R;

public class IMSmallStatusView extends LinearLayout {
    private ProgressBar pb_progress;
    private ImageView iv_status;
    private Status status = Status.IN_PROGRESS;

    public IMSmallStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_im_send_status, this);

        pb_progress = findViewById(R.id.pb_progress);
        iv_status = findViewById(R.id.iv_status);
        setStatus(status);
    }


    /**
     * SUCCESS and NONE hide the whole view and leave the children as they are, so each visible
     * case sets both child visibilities again itself.
     */
    public void setStatus(Status status) {
        switch (status) {
            case IN_PROGRESS:
                setVisibility(VISIBLE);
                iv_status.setVisibility(GONE);
                pb_progress.setVisibility(VISIBLE);
                break;
            case SUCCESS:
                setVisibility(GONE);
                break;
            // ERROR and FAILED give the same result: the view is shown, the spinner is hidden and
            // the fail icon is displayed.
            case ERROR:
                setVisibility(VISIBLE);

                setImageBg(R.drawable.tips_fail);
                break;
            case FAILED:
                setVisibility(VISIBLE);
                setImageBg(R.drawable.tips_fail);
                break;
            case NONE:
                setVisibility(GONE);
                break;
        }
    }


    /**
     * Swaps the spinner for the icon and sets the given drawable on the icon.
     */
    private void setImageBg(int imageId) {
        pb_progress.setVisibility(GONE);
        iv_status.setVisibility(VISIBLE);
        iv_status.setImageResource(imageId);
    }

    public enum Status {
        IN_PROGRESS,
        SUCCESS,
        FAILED,
        ERROR,
        NONE;
    }
}
