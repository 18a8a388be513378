/*
 * Empty interface. VEditConfig keeps one implementation in its public beautyGetResConfig field.
 */
package cn.cyroza.video.vinterface.veditInter;

public interface IBeautyGetResConfig {
}
