/*
 * Hashes a file with MD5 by streaming it through an 8 KB buffer, so a large package never has to
 * sit in memory whole.
 */
package com.cyroza.mobile.update.util

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Util {
    /** Lower-case hex MD5 of the file's bytes, "" when the file can't be read. */
    @JvmStatic
    fun getFileMd5(path: String): String {
        val file = File(path)
        if (!file.isFile) {
            return ""
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read > 0) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            // Each of the 16 digest bytes becomes two hex digits, negative bytes included, which
            // gives a 32-character string.
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }
}
