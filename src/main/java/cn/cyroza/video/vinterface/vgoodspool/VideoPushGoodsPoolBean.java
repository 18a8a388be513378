/*
 * Pairs a goods-pool Fragment with an IVideoPushRefreshGoodsPool object.
 */
package cn.cyroza.video.vinterface.vgoodspool;

import androidx.fragment.app.Fragment;

public class VideoPushGoodsPoolBean {
    public Fragment configGoodsPoolFragment;
    public IVideoPushRefreshGoodsPool iIVideoPushRefreshGoodsPool;
}
