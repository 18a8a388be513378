/*
 * Empty interface. VEditConfig stores one implementation in its public videoPushGoodsPoolConfig
 * field.
 */
package cn.cyroza.video.vinterface.vgoodspool;

public interface IVideoPushGoodsPoolConfig {
}
