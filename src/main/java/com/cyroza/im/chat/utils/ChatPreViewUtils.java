/*
 * Shows a bottom-anchored dialog that previews a local image file before it is sent. The user can
 * cancel, or send it with or without the "original image" option. The send button hands the path
 * and the checkbox state back to the caller's PicSendListener. Once the image has loaded, the
 * preview is resized to the full screen width while keeping its aspect ratio.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.DensityUtils;

public class ChatPreViewUtils {
    /**
     * Receives the previewed file path and whether the original-image checkbox was ticked when
     * send was pressed.
     */
    public interface PicSendListener {
        public void onPicSend(String picPath, boolean sourcePic);
    }


    /**
     * listener is called without a null check, so it must be non-null for the send button to work.
     */
    public static void showImagePreview(final Context context, final String path, final PicSendListener listener) {
        final Dialog dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_image_layout, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.preview_image);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sendView = (TextView) view.findViewById(R.id.tv_send);
        final TextView tvSourceSize = (TextView) view.findViewById(R.id.tv_source_size);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.source_img_checkbox_select);

        // The size is read once when the dialog opens and reused each time the checkbox is
        // toggled.
        final String fileSize = FileSizeUtils.getFileSizeByPath(path);

        // Shows the file size next to the "original image" label only while the box is checked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSourceSize.setText("原图(" + fileSize + ")");
                } else {
                    tvSourceSize.setText("原图");
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog closes, with the checkbox state at the
                // moment of the tap.
                listener.onPicSend(path, checkBox.isChecked());
                dialog.dismiss();
            }
        });

        ImageLoader2.loadImageWithListener(context, imageView, "file://" + path, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // The view is only resized when image info is delivered. Otherwise the layout's
                // own size stays.
                if (null != imageInfo) {
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();

                    params.width = screenWidth;
                    // The width is set to the screen width and the height is scaled to match. For
                    // example, a 1080 px screen and an 800×600 image give a height of 1080*600/800
                    // = 810.
                    params.height = (int) ((float) (screenWidth * height) / width);
                    imageView.setLayoutParams(params);
                }
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
    }

}
