/*
 * Paint preset to opaque black: alpha 0xFF with every colour channel zero.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Paint;

public class BlackPaint extends Paint {
    public BlackPaint() {
        setColor(0xFF000000);
    }
}
