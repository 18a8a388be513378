package com.mx.pelrivio.friends;

import com.mx.ixtero.MBean;

/**
 * The server's answer to "are these two users friends".
 */
public class FriendshipBean extends MBean {
    public Friendship data;

    public static class Friendship {
        public boolean isFriend;
        public int status;
    }
}
