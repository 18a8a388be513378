package com.cyroza.social.circletab.bean;

/** The row that shows other recommended circles. */
public class CircleTabCircleSwitchViewBean extends CircleTabBaseItemViewBean {
}
