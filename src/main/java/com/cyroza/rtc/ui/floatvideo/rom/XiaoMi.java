package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on XiaoMi phones: the system screen, as in Rom.
 */
public class XiaoMi extends Rom {
}
