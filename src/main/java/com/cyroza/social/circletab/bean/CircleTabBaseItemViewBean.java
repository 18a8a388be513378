package com.cyroza.social.circletab.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/** A row of the circle tab's list (the adapter picks its view by the row's class); scheme is what a tap opens. */
public class CircleTabBaseItemViewBean extends AbsHybridPlugin {
}
