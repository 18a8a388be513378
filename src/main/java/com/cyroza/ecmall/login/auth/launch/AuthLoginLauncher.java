/*
 * Starts login through another installed app after checking that the target package is installed
 * and recent enough. It builds a custom-scheme URI carrying this app's id, a random session key
 * encrypted with RSA, the same key encrypted under this app's signing-certificate digest, a random
 * token, the app name, the package and the callback scheme. The URI is sent with an ACTION_VIEW
 * intent bound to that package. Failures that stop the launch are reported through the login
 * manager's listener callbacks, and buildLoginUri turns any exception into a null URI.
 */
package com.cyroza.ecmall.login.auth.launch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.cyroza.ecmall.login.auth.AuthLoginManager;
import com.cyroza.ecmall.login.auth.crypto.RsaEncryptor;
import com.cyroza.mobile.frame.util.codec.ByteEncoder;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class AuthLoginLauncher {
    private static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Characters are drawn from SecureRandom, each of the 62 with equal chance.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    private static String encryptSessionKey(Context context, String sessionKey) {
        return RsaEncryptor.encryptWithPublicKey(context, sessionKey);
    }

    private static String digestSignature(Signature signature, String algorithm) {
        // Stays "error!" if the algorithm is unavailable.
        String result = "error!";
        byte[] signatureBinary = signature.toByteArray();
        MessageDigest mdSha1;
        try {
            mdSha1 = MessageDigest.getInstance(algorithm);
            if (null != mdSha1) {
                result = "";
                byte[] sha = mdSha1.digest(signatureBinary);
                for (int i = 0; i < sha.length; i++) {
                    // Adding 0x100 forces three hex digits so substring(1, 3) keeps two: byte 0x0a
                    // gives "10a" and then "0a".
                    result += Integer.toHexString((0x100 + (sha[i] & 0xff)))
                            .substring(1, 3);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns one hex digest per signature of the given package, in the order the package manager
     * lists them.
     */
    private static ArrayList<String> getSignatureDigests(Context context, String packageName, String algorithm) {
        ArrayList<String> signs = new ArrayList<>();
        try {
            for (Signature signature : getSignatures(context, packageName)) {
                String result = "error!";
                // An unrecognised algorithm name leaves "error!" as that signature's entry.
                if ("MD5".equals(algorithm)) {
                    result = digestSignature(signature, "MD5");
                } else if ("SHA1".equals(algorithm)) {
                    result = digestSignature(signature, "SHA1");
                } else if ("SHA256".equals(algorithm)) {
                    result = digestSignature(signature, "SHA256");
                }

                signs.add(result);
            }

        } catch (Exception e) {
            // Reached when getSignatures returns null and the loop throws, in which case the list
            // stays empty.
            e.printStackTrace();
        }
        return signs;
    }

    public static void launchLogin(Context context) {
        // Installation is checked first so a missing app and an old version get different
        // callbacks, since the version check also fails when the app is not installed.
        if (isAppInstalled(context)) {
            if (isAppVersionSupported(context)) {
                try {
                    Uri uri = buildLoginUri(context);
                    // A null URI means building it threw, which is reported as not supported.
                    if (uri == null) {
                        AuthLoginManager.getInstance().notifyLoginNotSupported(context);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Binding the intent to the target package means only that app can receive the
                    // URI.
                    intent.setPackage(AuthConstants.appPackage);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AuthLoginManager.getInstance().notifyLoginNotSupported(context);
            }
        } else {
            AuthLoginManager.getInstance().notifyAppNotInstalled(context);
        }
    }

    private static String buildSignParam(Context context, String initStr) throws Exception {
        String signKey = getSignatureKey(context);
        // The key comes from this app's own signing certificate and package name.
        String cryptStr = CryptoUtils.encrypt(signKey, initStr);
        String content = ByteEncoder.encode(cryptStr.getBytes());
        return content;
    }

    public static boolean isAppInstalled(Context context) {
        boolean installed;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AuthConstants.appPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isAppVersionSupported(Context context) {
        boolean supported;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AuthConstants.appPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
            // Only version codes of 209 and above pass.
            supported = packageInfo != null && packageInfo.versionCode > 208;
        } catch (PackageManager.NameNotFoundException e) {
            supported = false;
        }
        return supported;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        try {
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
            // A missing package yields null after logging.
            Signature[] signatures = packageInfo.signatures;
            return signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Uri buildLoginUri(Context context) {
        try {
            String appid = AuthLoginManager.getInstance().getLoginAppid();
            String initStr = AuthLoginLauncher.randomString(8);
            // The same 8-character value is sent two ways: RSA-encrypted as the random-key
            // parameter, and through CryptoUtils.encrypt with the signature key as the digest
            // parameter. An RSA failure gives an empty string here, not an exception.
            String sessionKey = encryptSessionKey(context, initStr);
            String digest = buildSignParam(context, initStr);
            // The token is a separate 10-character random string.
            String token = randomString(10);
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            // This app's display label, resolved through the package manager.
            CharSequence label = appInfo.loadLabel(context.getPackageManager());
            String appName = label.toString();
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(AuthConstants.scheme);
            builder.authority(AuthConstants.host);
            builder.path(AuthConstants.loginPath);
            // Each value is percent-encoded here and again by appendQueryParameter.
            builder.appendQueryParameter(AuthConstants.paramAppId, URLEncoder.encode(appid, "utf-8"));
            builder.appendQueryParameter(AuthConstants.paramRandomKey, URLEncoder.encode(sessionKey, "utf-8"));
            builder.appendQueryParameter(AuthConstants.paramDigest, URLEncoder.encode(digest, "utf-8"));
            builder.appendQueryParameter(AuthConstants.paramToken, URLEncoder.encode(token, "utf-8"));
            String name = appName;
            String nameEnc = URLEncoder.encode(name, "utf-8");
            builder.appendQueryParameter(AuthConstants.paramAppName, nameEnc);
            builder.appendQueryParameter(AuthConstants.paramPackageName, URLEncoder.encode(packageName, "utf-8"));
            // The callback value comes from the login manager's urlScheme.
            builder.appendQueryParameter(AuthConstants.paramCallback, URLEncoder.encode(AuthLoginManager.getInstance().getUrlScheme(), "utf-8"));
            // A fixed protocol version string is sent with every request.
            builder.appendQueryParameter(AuthConstants.paramVersion, URLEncoder.encode("0.1.0.0", "utf-8"));
            Uri uri = builder.build();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getSignatureKey(Context context) {
        ArrayList<String> digests = getSignatureDigests(context, context.getPackageName(), "SHA1");
        // The key is the first signer's SHA-1 hex, then @, then the package name. An empty list
        // makes get(0) throw, which buildLoginUri turns into a null URI.
        String signatureKey = digests.get(0) + "@" + context.getPackageName();
        return signatureKey;
    }
}
