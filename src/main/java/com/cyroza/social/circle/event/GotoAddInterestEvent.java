package com.cyroza.social.circle.event;

/** A row asks to add the user's interests. */
public class GotoAddInterestEvent {
}
