/*
 * Loads a chat picture into a Fresco drawee, scaled down to the view's fixed layout size or at
 * full size; both public methods end in show, which builds the request and swaps in a new
 * controller.
 */
package org.cyroza.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 聊天里的图片（消息缩略图、视频封面、快捷发送的最新照片）：本地路径或网络地址，
 * 按控件大小缩小解码，或以原图显示；动图可自动播放
 */
public class ChatDraweeImageView extends SimpleDraweeView {

    /** 显示的内容 */
    public enum ViewType {
        Image
    }

    public ChatDraweeImageView(Context context) {
        super(context);
    }

    public ChatDraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 按控件的大小解码显示 */
    public void displayImage(String url, boolean autoPlay, ViewType viewType) {
        // Only fixed pixel sizes count: MATCH_PARENT and WRAP_CONTENT are negative, so 200 by 150
        // decodes at 200x150, while any match_parent side decodes in full.
        int width = getLayoutParams() == null ? 0 : getLayoutParams().width;
        int height = getLayoutParams() == null ? 0 : getLayoutParams().height;
        show(url, autoPlay, width > 0 && height > 0 ? new ResizeOptions(width, height) : null);
    }

    /** 以原图显示 */
    public void displayOriginalImage(String url, boolean autoPlay, ViewType viewType) {
        show(url, autoPlay, null);
    }

    private void show(String url, boolean autoPlay, ResizeOptions resize) {
        // Null or empty clears the controller so no earlier picture stays shown.
        if (TextUtils.isEmpty(url)) {
            setController(null);
            return;
        }
        // A leading slash marks an absolute file path; anything else, such as an http or content
        // address, is parsed as it stands.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resize != null) {
            request.setResizeOptions(resize);
        }
        setController(Fresco.newDraweeControllerBuilder().setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlay).setOldController(getController()).build());
    }
}
