package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on Oppo phones: the system screen, as in Rom.
 */
public class Oppo extends Rom {
}
