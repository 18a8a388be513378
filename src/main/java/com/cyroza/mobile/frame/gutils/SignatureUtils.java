package com.cyroza.mobile.frame.gutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Digests of a package's signing certificates.
 */
public class SignatureUtils {

    /**
     * One upper-case hex digest (algorithm such as "SHA1" or "MD5") per signature of the package;
     * an empty list when the package or the algorithm is unknown.
     */
    public static List<String> getSignatureHashes(Context context, String packageName, String algorithm) {
        List<String> hashes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        sb.append(String.format("%02X", b));
                    }
                    hashes.add(sb.toString());
                }
            }
        } catch (Exception e) {
            // unknown package or algorithm: no hashes
        }
        return hashes;
    }
}
