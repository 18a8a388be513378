/*
 * Two public integer constants, 18 and 19, kept as compile-time values.
 */
package com.cyroza.ecmall.friendcircle;

public class FriendCircleConstants {
    public final static int TYPE_ONE = 18;
    public final static int TYPE_TWO = 19;
}
