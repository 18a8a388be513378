/*
 * Works out from a scan intent's extras which barcode formats to read. The format sets are static
 * and built once: the 1D set also contains the product set through the static block. Results are
 * always new sets, so callers may change them without touching the shared ones.
 */
package com.cyroza.photo.zxing.decode;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The barcode formats a scan intent asks for: SCAN_FORMATS as a comma list of names, else
 * SCAN_MODE (PRODUCT_MODE, ONE_D_MODE, QR_CODE_MODE, DATA_MATRIX_MODE), else null for all.
 */
public final class DecodeFormatsParser {

    private static final Pattern COMMA = Pattern.compile(",");
    /**
     * Package-visible and mutable, so code in this package could change them for every later
     * parse.
     */
    static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    static {
        // Runs after both field initializers, so the 1D set ends with 11 formats: its own 5 plus
        // the 6 product ones.
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }

    private DecodeFormatsParser() {
    }

    public static Set<BarcodeFormat> parse(Intent intent) {
        String formats = intent.getStringExtra("SCAN_FORMATS");
        // SCAN_FORMATS wins even when SCAN_MODE is also set; names are case-sensitive, and unknown
        // ones are skipped, so "QR_CODE, FOO" gives only QR_CODE.
        if (formats != null) {
            Set<BarcodeFormat> set = EnumSet.noneOf(BarcodeFormat.class);
            for (String name : COMMA.split(formats)) {
                try {
                    set.add(BarcodeFormat.valueOf(name.trim()));
                } catch (IllegalArgumentException ignored) {
                    // not a known format name; skip it
                }
            }
            // An empty or all-unknown list gives an empty set, not null; CaptureFragmentHandler
            // then adds no format hint.
            return set;
        }
        String mode = intent.getStringExtra("SCAN_MODE");
        if ("PRODUCT_MODE".equals(mode)) {
            // A copy, so the shared set is never handed out.
            return EnumSet.copyOf(PRODUCT_FORMATS);
        } else if ("ONE_D_MODE".equals(mode)) {
            return EnumSet.copyOf(ONE_D_FORMATS);
        } else if ("QR_CODE_MODE".equals(mode)) {
            return EnumSet.of(BarcodeFormat.QR_CODE);
        } else if ("DATA_MATRIX_MODE".equals(mode)) {
            return EnumSet.of(BarcodeFormat.DATA_MATRIX);
        }
        // No mode or an unknown mode.
        return null;
    }
}
