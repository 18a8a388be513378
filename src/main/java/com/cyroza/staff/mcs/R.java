package com.cyroza.staff.mcs;

public final class R {

    private R() {
    }


    public static final class layout {

        private layout() {
        }

        public static final int ifly_layout_mnotice_image = 0x7f0402e5;

    }

    public static final class id {

        private id() {
        }

        public static final int ifly_mnotice_image_container = 0x7f120da5;


    }

}
