/*
 * Passes a ScanHost to ScanHandler by casting it to ScanFragment, so any other ScanHost type
 * throws ClassCastException.
 */
package com.cyroza.photo.scan.handler;

import android.app.Activity;

import com.cyroza.photo.scan.ui.page.ScanFragment;

public class ScanHandler2 extends ScanHandler {

    public ScanHandler2(Activity activity, ScanHost fragment) {
        super(activity, (ScanFragment) fragment);
    }
}
