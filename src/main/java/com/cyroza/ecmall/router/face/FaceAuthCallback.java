package com.cyroza.ecmall.router.face;

import com.cyroza.ecmall.router.launcher.LaunchParams;

/**
 * What the face check hands back: the check's sign and parameters, or why it failed.
 */
public interface FaceAuthCallback extends LaunchParams {
}
