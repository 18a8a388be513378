/*
 * Empty interface. VEditConfig stores an implementation through its Builder and
 * setVideoEditCallBack2.
 */
package cn.cyroza.video.vinterface.veditInter;

public interface IVideoEditCallBack {
}
