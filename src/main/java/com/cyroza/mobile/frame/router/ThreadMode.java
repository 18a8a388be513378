package com.cyroza.mobile.frame.router;

/**
 * Thread on which a route event handler runs: Posting on the sender's thread, Main on the main
 * thread, Background on the router's background thread, Async on a thread of its own.
 */
public enum ThreadMode {
    Posting, Main, Background, Async
}
