package com.cyroza.ecmall.frame.image;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int fadeDuration = 2130772858;
        public static final int viewAspectRatio = 2130772859;
        public static final int placeholderImage = 2130772860;
        public static final int placeholderImageScaleType = 2130772861;
        public static final int retryImage = 2130772862;
        public static final int retryImageScaleType = 2130772863;
        public static final int failureImage = 2130772864;
        public static final int failureImageScaleType = 2130772865;
        public static final int progressBarImage = 2130772866;
        public static final int progressBarImageScaleType = 2130772867;
        public static final int progressBarAutoRotateInterval = 2130772868;
        public static final int actualImageScaleType = 2130772869;
        public static final int backgroundImage = 2130772870;
        public static final int overlayImage = 2130772871;
        public static final int pressedStateOverlayImage = 2130772872;
        public static final int roundAsCircle = 2130772873;
        public static final int roundedCornerRadius = 2130772874;
        public static final int roundTopLeft = 2130772875;
        public static final int roundTopRight = 2130772876;
        public static final int roundBottomRight = 2130772877;
        public static final int roundBottomLeft = 2130772878;
        public static final int roundTopStart = 2130772879;
        public static final int roundTopEnd = 2130772880;
        public static final int roundBottomStart = 2130772881;
        public static final int roundBottomEnd = 2130772882;
        public static final int roundWithOverlayColor = 2130772883;
        public static final int roundingBorderWidth = 2130772884;
        public static final int roundingBorderColor = 2130772885;
        public static final int roundingBorderPadding = 2130772886;
        public static final int actualImageUri = 2130773253;
        public static final int actualImageResource = 2130773254;
    }

    public static final class id {
        private id() {
        }

        public static final int none = 2131886321;
        public static final int center = 2131886359;
        public static final int centerCrop = 2131886432;
        public static final int centerInside = 2131886433;
        public static final int fitBottomStart = 2131886434;
        public static final int fitCenter = 2131886435;
        public static final int fitEnd = 2131886436;
        public static final int fitStart = 2131886437;
        public static final int fitXY = 2131886438;
        public static final int focusCrop = 2131886439;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] GenericDraweeHierarchy = {2130772858, 2130772859, 2130772860, 2130772861, 2130772862, 2130772863, 2130772864, 2130772865, 2130772866, 2130772867, 2130772868, 2130772869, 2130772870, 2130772871, 2130772872, 2130772873, 2130772874, 2130772875, 2130772876, 2130772877, 2130772878, 2130772879, 2130772880, 2130772881, 2130772882, 2130772883, 2130772884, 2130772885, 2130772886};
        public static final int GenericDraweeHierarchy_fadeDuration = 0;
        public static final int GenericDraweeHierarchy_actualImageScaleType = 11;
        public static final int GenericDraweeHierarchy_backgroundImage = 12;
        public static final int GenericDraweeHierarchy_failureImage = 6;
        public static final int GenericDraweeHierarchy_failureImageScaleType = 7;
        public static final int GenericDraweeHierarchy_overlayImage = 13;
        public static final int GenericDraweeHierarchy_placeholderImage = 2;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 3;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 14;
        public static final int GenericDraweeHierarchy_progressBarImage = 8;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 9;
        public static final int GenericDraweeHierarchy_retryImage = 4;
        public static final int GenericDraweeHierarchy_retryImageScaleType = 5;
        public static final int GenericDraweeHierarchy_roundAsCircle = 15;
        public static final int GenericDraweeHierarchy_roundBottomEnd = 24;
        public static final int GenericDraweeHierarchy_roundBottomLeft = 20;
        public static final int GenericDraweeHierarchy_roundBottomRight = 19;
        public static final int GenericDraweeHierarchy_roundBottomStart = 23;
        public static final int GenericDraweeHierarchy_roundTopEnd = 22;
        public static final int GenericDraweeHierarchy_roundTopLeft = 17;
        public static final int GenericDraweeHierarchy_roundTopRight = 18;
        public static final int GenericDraweeHierarchy_roundTopStart = 21;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 25;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 16;
        public static final int GenericDraweeHierarchy_roundingBorderColor = 27;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 28;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 26;
        public static final int GenericDraweeHierarchy_viewAspectRatio = 1;

        public static final int[] SimpleDraweeView = {2130772858, 2130772859, 2130772860, 2130772861, 2130772862, 2130772863, 2130772864, 2130772865, 2130772866, 2130772867, 2130772868, 2130772869, 2130772870, 2130772871, 2130772872, 2130772873, 2130772874, 2130772875, 2130772876, 2130772877, 2130772878, 2130772879, 2130772880, 2130772881, 2130772882, 2130772883, 2130772884, 2130772885, 2130772886, 2130773253, 2130773254};
        public static final int SimpleDraweeView_fadeDuration = 0;
        public static final int SimpleDraweeView_actualImageScaleType = 11;
        public static final int SimpleDraweeView_backgroundImage = 12;
        public static final int SimpleDraweeView_failureImage = 6;
        public static final int SimpleDraweeView_failureImageScaleType = 7;
        public static final int SimpleDraweeView_overlayImage = 13;
        public static final int SimpleDraweeView_placeholderImage = 2;
        public static final int SimpleDraweeView_placeholderImageScaleType = 3;
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = 10;
        public static final int SimpleDraweeView_pressedStateOverlayImage = 14;
        public static final int SimpleDraweeView_progressBarImage = 8;
        public static final int SimpleDraweeView_progressBarImageScaleType = 9;
        public static final int SimpleDraweeView_retryImage = 4;
        public static final int SimpleDraweeView_retryImageScaleType = 5;
        public static final int SimpleDraweeView_roundAsCircle = 15;
        public static final int SimpleDraweeView_roundBottomEnd = 24;
        public static final int SimpleDraweeView_roundBottomLeft = 20;
        public static final int SimpleDraweeView_roundBottomRight = 19;
        public static final int SimpleDraweeView_roundBottomStart = 23;
        public static final int SimpleDraweeView_roundTopEnd = 22;
        public static final int SimpleDraweeView_roundTopLeft = 17;
        public static final int SimpleDraweeView_roundTopRight = 18;
        public static final int SimpleDraweeView_roundTopStart = 21;
        public static final int SimpleDraweeView_roundWithOverlayColor = 25;
        public static final int SimpleDraweeView_roundedCornerRadius = 16;
        public static final int SimpleDraweeView_roundingBorderColor = 27;
        public static final int SimpleDraweeView_roundingBorderPadding = 28;
        public static final int SimpleDraweeView_roundingBorderWidth = 26;
        public static final int SimpleDraweeView_viewAspectRatio = 1;
        public static final int SimpleDraweeView_actualImageUri = 29;
        public static final int SimpleDraweeView_actualImageResource = 30;
    }
}
