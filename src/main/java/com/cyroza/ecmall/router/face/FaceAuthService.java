package com.cyroza.ecmall.router.face;

import com.cyroza.ecmall.router.launcher.ModuleLauncher;

/**
 * The face check that the router hands out as service set/features/faceAuth: launched like any
 * module, its result handed to the FaceAuthCallback set as its params.
 */
public interface FaceAuthService extends ModuleLauncher {
}
