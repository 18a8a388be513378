package com.cyroza.photo.scan.handler;

/**
 * A generic interface for the Fragment hosting
 * {@link ScanHandler}.
 */
public interface ScanHost {



}
