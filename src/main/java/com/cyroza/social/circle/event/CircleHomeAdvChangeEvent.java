package com.cyroza.social.circle.event;

/** The circle tab's ads changed: its rows are made again. */
public class CircleHomeAdvChangeEvent {
}
