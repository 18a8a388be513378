package com.cyroza.social.circle.event;

/** A row asks to share a circle's page. */
public class GotoGroupH5ShareEvent {
}
