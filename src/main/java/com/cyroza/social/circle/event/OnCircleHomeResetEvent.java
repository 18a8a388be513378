package com.cyroza.social.circle.event;

/** The circle tab's list is back at its start (the pull ended, or scrolling began anew). */
public class OnCircleHomeResetEvent {
}
