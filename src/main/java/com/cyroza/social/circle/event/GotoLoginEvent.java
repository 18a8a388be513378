package com.cyroza.social.circle.event;

/** A row asks the user to log in. */
public class GotoLoginEvent {
}
