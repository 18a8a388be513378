package com.cyroza.social.circle.viewmodel.viewbean;

/**
 * A row of the circle tab's list (CircleTabItemFactory picks its view model by the row's class).
 */
public abstract class CircleTabHomeBaseItemViewBean {
}
