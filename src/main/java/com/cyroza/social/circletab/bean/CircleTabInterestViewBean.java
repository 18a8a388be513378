package com.cyroza.social.circletab.bean;

/** The row that asks for the user's interests. */
public class CircleTabInterestViewBean extends CircleTabBaseItemViewBean {
}
