package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on Vivo phones: the system screen, as in Rom.
 */
public class Vivo extends Rom {
}
