/*
 * Scan screen that reuses CaptureActivity but swaps in IMScanFragment, whose barcode results go to
 * the registered QR plugin.
 */
package com.cyroza.im.plugin.qr;

import android.os.Bundle;

import com.cyroza.photo.ui.BaseFragment;
import com.cyroza.photo.ui.CaptureActivity;

public class IMScanActivity extends CaptureActivity {
    /**
     * The type argument is ignored; every call returns a new IMScanFragment carrying mIntent in
     * its arguments.
     */
    public BaseFragment fragmentFactory(int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.cyroza.photo.scan.EXTRA_INTENT", mIntent);
        return IMScanFragment.newInstance(bundle);
    }

    @Override
    public void onBackPressed() {
        // Calling finish() after the superclass handling closes the screen whatever that handling
        // did.
        super.onBackPressed();
        finish();
    }

}
