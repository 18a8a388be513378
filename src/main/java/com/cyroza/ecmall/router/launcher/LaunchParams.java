package com.cyroza.ecmall.router.launcher;

/**
 * Marker type with no members; implementers define their own fields.
 */
public interface LaunchParams {
}
