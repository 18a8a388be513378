/* Stand-in for the face SDK's detector settings (not served by any registry): the defaults. */
package com.megvii.livenessdetection;

public class DetectionConfig {

    public static class Builder {
        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
