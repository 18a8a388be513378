package com.prirora.dalmevan.ad.manger;

/**
 * The ad servers the SDK talks to: staging (PRE) or the live ones (ONLINE).
 */
public enum Environment {
    PRE,
    ONLINE
}
