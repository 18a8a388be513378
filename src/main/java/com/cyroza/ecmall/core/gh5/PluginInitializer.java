/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyroza.ecmall.core.gh5;

public class PluginInitializer {}
