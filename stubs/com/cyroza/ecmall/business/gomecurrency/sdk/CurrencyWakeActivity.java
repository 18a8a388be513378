/*
 * Stand-in for the wallet SDK's wake screen (router path /gomecurrency/activity/sdk/wake; the
 * wallet SDK is not in the sources, and a pay service is not rebuilt). On a device it checks the
 * person (name, certificate number, mobile) for the page's scene and hands back its answer as the
 * extra "jsonStr". Here no wallet is opened: it closes at once with RESULT_CANCELED, so the page
 * that woke it (the FaceRecognition plugin's GpayCurrencyWake) is told it was closed.
 */
package com.cyroza.ecmall.business.gomecurrency.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.cyroza.mobile.frame.router.annotation.IActivity;

@IActivity("/gomecurrency/activity/sdk/wake")
public class CurrencyWakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
