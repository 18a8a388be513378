package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on HuaWei phones: the system screen, as in Rom.
 */
public class HuaWei extends Rom {
}
