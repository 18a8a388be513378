/*
 * Makes a SimpleDraweeView show the bundled download_loading drawable as a running animation.
 */
package cn.cyroza.staff.buss.wap.plugin.down;

import android.net.Uri;

import cn.cyroza.staff.buss.wapbus.R;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描    述：加载gif drawable代码
 */
class GifDrawable {

    public static void setSupportGif(SimpleDraweeView simpleDraweeView) {
        // Fresco loads app resources through a res scheme URI whose path is the numeric resource
        // id.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.drawable.download_loading))
                .build();

        // Without auto-play an animated image would stay on its first frame.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true) // 设置自动播放
                .build();
        simpleDraweeView.setController(controller);
    }

}
