package com.cyroza.mobile.update.util

import android.content.Context
import android.os.Build
import java.io.File

/**
 * The ABI bits (32 or 64) the update check reports: the device's, and those of the app's own
 * copy of a native library.
 */
object ViewIdUtils {
    val systemAbi: Int
        get() = if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) 64 else 32

    /** 64 when lib<libName>.so of the app is a 64-bit build (in a "64" ABI folder), else 32. */
    fun getPkgAbi(context: Context, libName: String): Int {
        val dir = context.applicationInfo.nativeLibraryDir ?: return 32
        return if (File(dir, "lib$libName.so").exists() && File(dir).name.contains("64")) 64 else 32
    }
}
