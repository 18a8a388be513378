/*
 * Defines how analytics events are sent: plain or with a measured duration, each with a
 * current-context map, an event code and event parameters.
 */
package com.cyroza.viewtracker.api;

import java.util.HashMap;

/**
 * <p>Interface for reporting analytics events.
 *
 */
public interface EventReporter {


    /**
     * Like reportEvent, but also carries a duration and its own parameter map.
     */
    void  reportEventWithDuration(final HashMap<String, Object> currentMap, final String eventCode,
                                  final HashMap<String, Object> eventParams, final long duration, final HashMap<String, Object> durationParams);


    void  reportEvent(final HashMap<String, Object> currentMap, final String eventCode,
                      final HashMap<String, Object> eventParams);

}
