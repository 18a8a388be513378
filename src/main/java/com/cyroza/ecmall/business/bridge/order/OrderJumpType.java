/*
 * Declares three empty annotations, PageFrom, PageTabIndex and OrderType, kept only in source and
 * carrying no values or targets.
 */
package com.cyroza.ecmall.business.bridge.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderJumpType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageFrom {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTabIndex {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
    }
}
