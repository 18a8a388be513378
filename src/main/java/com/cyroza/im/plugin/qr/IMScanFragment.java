/*
 * Scan fragment that passes each decoded barcode, together with its activity and reset-capture
 * listener, to the QR plugin held by IMPluginManager instead of handling it itself.
 */
package com.cyroza.im.plugin.qr;

import android.os.Bundle;

import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.ui.page.ScanFragment;
import com.cyroza.photo.ui.BaseFragment;

public class IMScanFragment extends ScanFragment {
    public static BaseFragment newInstance(Bundle arguments) {
        IMScanFragment imScanFragment = new IMScanFragment();
        // A null bundle leaves the fragment with no arguments rather than setting null.
        if (arguments != null) {
            imScanFragment.setArguments(arguments);
        }
        return imScanFragment;
    }

    @Override
    protected void handleBarcodeResult(BarcodeResult barcodeResult, boolean sendGaEvent) {
        // With no QR plugin registered the result is dropped; the plugin is looked up on every
        // call, so one registered later is picked up.
        if (IMPluginManager.getInstance().getQrCodePlugin() != null) {
            IMPluginManager.getInstance().getQrCodePlugin().handleBarcodeResult(mActivity, barcodeResult, sendGaEvent, mResetCaptureListener);
        }
    }
}
