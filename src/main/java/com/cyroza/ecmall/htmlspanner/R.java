package com.cyroza.ecmall.htmlspanner;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int onDateChanged = 2131886182;
        public static final int dataBinding = 2131886133;
        public static final int textWatcher = 2131886270;
        public static final int onAttachStateChangeListener = 2131886181;

    }
}
