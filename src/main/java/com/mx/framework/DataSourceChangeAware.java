package com.mx.framework;

/** A part of a screen that can tell the others that the data they show has changed. */
public interface DataSourceChangeAware {
    /** Asks the other view models of the screen to reload (onReloadData). */
    void requestDataReloading();
}
