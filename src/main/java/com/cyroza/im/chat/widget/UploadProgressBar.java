/*
 * Frame layout that inflates an upload progress layout and reveals its image by a clip level.
 * Every constructor calls init, which keeps the image's ClipDrawable, and setClip then moves that
 * drawable's level.
 */
package com.cyroza.im.chat.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyroza.mim.R;

public class UploadProgressBar extends FrameLayout {

    private ClipDrawable clip;

    public UploadProgressBar(Context context) {
        super(context);
        init(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

        final View view = LayoutInflater.from(context).inflate(R.layout.im_layout_upload_progress, null);
        ImageView ivProgress = (ImageView) view.findViewById(R.id.iv_upload_progress);

        addView(view);

        // The image's drawable must be a ClipDrawable for this cast to succeed.
        clip = (ClipDrawable) ivProgress.getDrawable();
    }

    public void setClip(int level){
        if(clip != null){
            // Clip levels run from 0 to 10000, so level is treated as a percent and scaled by 100;
            // for example 45 becomes 4500, revealing 45% of the image.
            clip.setLevel(level*100);
        }
    }

}
