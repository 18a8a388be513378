package com.cyroza.im.constants;

/**
 * State of the IM connection; the ordinal travels in XResult.state.
 */
public enum ConnectState {
    CONNECT_NOT,
    CONNECT_INING,
    CONNECT_SUCCESS,
    CONNECT_FAILED,
    CONNECT_FETCH
}
