/*
 * Callback that receives the PictureAddLayout a picture was added to.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

import cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer.PictureAddLayout;

public interface PictureAddCallback {
    void onPictureAdded(PictureAddLayout pictureAddLayout);
}
