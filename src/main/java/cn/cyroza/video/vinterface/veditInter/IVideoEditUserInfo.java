/*
 * Empty interface. VEditConfig keeps one implementation in its public videoEditUserInfo field,
 * which the Builder sets.
 */
package cn.cyroza.video.vinterface.veditInter;

public interface IVideoEditUserInfo {
}
