/*
 * Shared default item count for the social module, set to 18.
 */
package com.cyroza.social;

public class SocialConstants {

    /**
     * 默认条数
     */
    public static final int defaultLimit = 18;

}
