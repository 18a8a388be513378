package com.cyroza.im.message;

/**
 * Told when the IM logs in and when it is logged out (e.g. kicked off or a token error).
 */
public interface ImStatusListener {
    void login();

    void logout();

    /** The server ended the session (account removed elsewhere or a token error). */
    void kickOut();
}
