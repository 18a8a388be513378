package com.mx.brivevel.view.ui;

/** Where a screen (a BaseFragment) stands in its lifecycle. */
public enum RunState {
    Created,
    Started,
    Resumed,
    Paused,
    Stopped,
    Destroyed
}
