/*
 * The private constructor means only this class can create instances.
 */
package com.cyroza.im.config.config;

public class IMHttpConfig {
    private IMHttpConfig(){}
}
