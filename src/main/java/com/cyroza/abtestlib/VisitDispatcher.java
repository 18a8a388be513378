package com.cyroza.abtestlib;

/**
 * An interface for handling custom actions when visiting the patterns of an experiment.
 *
 * @param <T> is an enum
 */
public interface VisitDispatcher<T extends Enum<T>> {
    /**
     * Called once for each pattern of the experiment being visited.
     */
    void dispatch(ABPattern<T> abPattern);
}
