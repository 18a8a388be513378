package com.cyroza.social.circle.event;

/** The circle tab's list is being pulled down. */
public class OnCircleHomePullEvent {
}
