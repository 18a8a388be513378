package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on Meizu phones: the system screen, as in Rom.
 */
public class Meizu extends Rom {
}
