/*
 * Stand-in for the backend paths of part frame (the modules the app is built on): the update
 * check (com/cyroza/mobile/update/task/service/CheckUpdateService, the staff app's upgrade URL)
 * and the file that it names for download. Part of the stand-in server (StaffServer).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class FramePaths implements StaffServer.Part {
    private final StaffServer server;

    FramePaths(StaffServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> form, String account, HttpExchange ex) {
        if (path.equals("/staffmobile/profile/supplent/upgrade")) {
            return upgrade(form.getOrDefault("version", ""));
        }
        if (path.equals("/update/" + apkName())) {
            return apk();
        }
        return null;
    }

    /**
     * An update only for a client older than the configured latest version, signed as the app's
     * CheckUpdateCallbackImpl checks it: md5 of result@upgradeURL@diffUpdate@diffUrl@upgradeSwitch@needForce
     * followed by the app's sign key; appMD5 is the md5 of the file that upgradeURL serves.
     */
    private Map<String, Object> upgrade(String version) {
        String latest = server.config().getProperty("upgrade.latestVersion", "");
        Map<String, Object> a = StaffServer.ok();
        String result = compareVersions(version, latest) < 0 ? "Y" : "N";
        String url = server.baseUrl() + "update/" + apkName();
        String upgradeSwitch = server.config().getProperty("upgrade.upgradeSwitch", "N");
        String needForce = server.config().getProperty("upgrade.needForce", "N");
        a.put("result", result);
        a.put("versionName", latest);
        a.put("upgradeURL", url);
        a.put("diffUpdate", "N");
        a.put("needForce", needForce);
        a.put("upgradeSwitch", upgradeSwitch);
        a.put("remarks", server.config().getProperty("upgrade.remarks", ""));
        a.put("appMD5", md5(apk()));
        String signed = String.join("@", result, url, "N", "null", upgradeSwitch, needForce);
        a.put("sn", StaffServer.md5(signed + server.config().getProperty("signKey", "")));
        return a;
    }

    private String apkName() {
        return "staff-" + server.config().getProperty("upgrade.latestVersion", "") + ".apk";
    }

    /** The package of the latest version: 256 KB of its name, so that the download runs in steps. */
    private byte[] apk() {
        byte[] name = apkName().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[256 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
