package com.cyroza.rtc.ui.floatvideo.rom;

/**
 * The float window permission on Qiku phones: the system screen, as in Rom.
 */
public class Qiku extends Rom {
}
