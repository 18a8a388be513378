package cn.cyroza.video.vinterface.vgoodspool;

/**
 * 视频号的刷新商品池
 */
public interface IVideoPushRefreshGoodsPool {
}
