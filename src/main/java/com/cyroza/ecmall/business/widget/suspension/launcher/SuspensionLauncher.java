/*
 * Entry type for overlays: a SuspensionHost built by BaseSuspensionBuilder.build, plus a static
 * method that stores a helper class on a builder.
 */
package com.cyroza.ecmall.business.widget.suspension.launcher;

import android.content.Context;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.helper.SuspensionHelper;
import com.cyroza.ecmall.business.widget.suspension.host.SuspensionHost;

/**
 * 浮层启动者
 */
public class SuspensionLauncher<B extends BaseSuspensionBuilder<B>> extends SuspensionHost<B> {

    public SuspensionLauncher(Context context, B builder) {
        super(context, builder);
    }

    public static <B extends BaseSuspensionBuilder<B>, H extends SuspensionHelper<B>> B withHelper(B builder, Class<H> helper) {
        // A null class leaves the builder's current helper unchanged, and the builder is returned
        // for chaining.
        if (helper != null) builder.setHelperClass(helper);
        return builder;
    }

}
