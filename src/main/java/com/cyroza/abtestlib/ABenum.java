/*
 * Two constants, A and B, usable as ABPattern's enum type parameter.
 */
package com.cyroza.abtestlib;

public enum ABenum {
    A,
    B
}
