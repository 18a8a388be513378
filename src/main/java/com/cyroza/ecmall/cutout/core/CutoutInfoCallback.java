/*
 * Receives the combined cutout result that fetchCutoutInfo delivers to adaptToCutout.
 */
package com.cyroza.ecmall.cutout.core;

import com.cyroza.ecmall.cutout.model.CutoutScreenInfo;

public interface CutoutInfoCallback {
    void onResult(CutoutScreenInfo info);
}
