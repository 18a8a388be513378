/*
 * Declares the callback for taps on promo images, with PromParams bundling the tap's context:
 * templet, image type, image count, position and page name. Every shorter constructor delegates to
 * the five-argument one and fills in defaults.
 */
package com.cyroza.ecmall.business.templet.listener;

import android.view.View;

import com.cyroza.ecmall.business.templet.bean.BaseTemplet;
import com.cyroza.ecmall.business.templet.bean.PromsBean;

public interface PromImageOnClickListener {
    public abstract void onPromImageClick(PromsBean promsBean, View view, PromParams promParams);

    public static class PromParams {
        /**
         * Values meant for type; the two-argument constructor leaves type at 0, which matches none
         * of them.
         */
        public static final int IMG_TYPE_BIG_SMALL = 2;
        public static final int IMG_TYPE_FLOOR = 1;
        public static final int IMG_TYPE_FOCUS = 3;
        public int imgCount;
        public int type;
        public BaseTemplet templet;
        public int position;
        public String pageName;

        /**
         * Sets type and imgCount to 0 and pageName to an empty string.
         */
        public PromParams(BaseTemplet basetemplet, int position) {
            this(basetemplet, 0x0, 0x0, position, "");
        }

        public PromParams(BaseTemplet basetemplet, int type, int imgCount, int position) {
            this(basetemplet, type, imgCount, position, "");
        }

        /**
         * A null templet is replaced with a new BaseTemplet, so templet is non-null after
         * construction; pageName is stored as given.
         */
        public PromParams(BaseTemplet basetemplet, int type, int imgCount, int position, String pageName) {
            if (basetemplet == null)
                basetemplet = new BaseTemplet();
            this.type = type;
            this.imgCount = imgCount;
            templet = basetemplet;
            this.position = position;
            this.pageName = pageName;
        }

        public PromParams(int type, int imgCount, int position) {
            this(null, type, imgCount, position, "");
        }
    }

}
