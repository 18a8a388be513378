/*
 * Callback that hands the implementer a PictureAddLayout once that layout is ready.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

import cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer.PictureAddLayout;

public interface PictureAddListener {
    void onPictureLayoutReady(PictureAddLayout pictureAddLayout);
}
