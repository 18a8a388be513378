/*
 * Decides whether a URL may be opened by matching its scheme and host against a list of patterns.
 * isUrlAllowed accepts a URL when any pattern matches, rejects it when none does, and accepts
 * everything only when the list itself is null. Each pattern turns its scheme and host text into
 * case-insensitive regular expressions and treats "*" as match-anything. A host is also accepted
 * when it equals the pattern's host or is a subdomain of it, through a plain domain check.
 */
package com.cyroza.ecmall.core.util;

import android.net.Uri;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class WapWhitelist {
    public ArrayList<WapURLPattern> patterns;

    public boolean isUrlAllowed(String url) {

        if (patterns == null) {
            // The constructor always creates the list, so this applies only if patterns is set to
            // null later; an empty list rejects every URL.
            return true;
        }

        Uri uri = Uri.parse(url);

        for (WapURLPattern pattern1 : patterns) {
            if (pattern1.matches(uri)) {
                return true;
            }
        }

        return false;
    }

    public WapWhitelist() {
        patterns = new ArrayList<WapURLPattern>();
    }

    private static class WapURLPattern {
        public Pattern scheme;
        public String myHost;
        public Pattern host;

        /**
         * Builds a regex that matches the text literally: characters from the list below get a
         * backslash, and with allowWildCards a '*' becomes ".*". Example: "a.b" becomes "a\.b".
         */
        private String regexFromPattern(String pattern, boolean allowWildCards) {
            StringBuilder regex = new StringBuilder();

            for (int i = 0; i < pattern.length(); i++) {

                char c = pattern.charAt(i);

                if (c == '*' && allowWildCards) {
                    regex.append(".");
                } else if ("\\.[]{}()^$?+|".indexOf(c) > -1) {
                    regex.append('\\');
                }
                regex.append(c);
            }

            return regex.toString();
        }

        public WapURLPattern(String scheme, String host)
                throws MalformedURLException {
            try {
                // A null or "*" scheme leaves the field null, which matches any scheme.
                if ((scheme == null) || "*".equals(scheme)) {
                    this.scheme = null;
                } else {
                    this.scheme = Pattern.compile(
                            regexFromPattern(scheme, false), Pattern.CASE_INSENSITIVE);
                }

                // Kept as plain text for isSameOrSubdomain, which matches without a regex.
                this.myHost = host;
                // Special case, match everything
                if ("*".equals(host)) {
                    this.host = null;
                } else {
                    // A leading "*." allows any run of subdomain labels in front, or none:
                    // "*.example.com" matches example.com and a.b.example.com.
                    if (host.startsWith("*.")) {
                        this.host = Pattern.compile(
                                "([a-z0-9.-]*\\.)?" + regexFromPattern(host.substring(2), false), Pattern.CASE_INSENSITIVE);
                    } else {
                        this.host = Pattern.compile(regexFromPattern(host, false),
                                Pattern.CASE_INSENSITIVE);
                    }
                }

            } catch (NumberFormatException e) {
                throw new MalformedURLException("Port must be a number");
            }
        }

        public boolean matches(Uri uri) {
            try {
                // The host passes on a regex match or on the domain check. When a pattern is set
                // but the URI lacks that scheme or host, matcher throws; this is caught and
                // treated as no match.
                if (((scheme == null) || scheme.matcher(uri.getScheme())
                        .matches())
                        && (host == null || host.matcher(uri.getHost())
                        .matches() || isSameOrSubdomain(uri.getHost(), myHost))) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ignored) {
                LogUtils.logDebug("Whitelist", ignored.toString());
            }

            return false;
        }

        /**
         * Case-insensitive suffix check on dot boundaries. With domain "example.com",
         * "shop.example.com" and "EXAMPLE.com" match but "badexample.com" does not.
         */
        private static boolean isSameOrSubdomain(String uriHost, String domain) {
            if (uriHost == null || domain == null || domain.isEmpty()) {
                return false;
            }
            String h = uriHost.toLowerCase(java.util.Locale.ROOT);
            String d = domain.toLowerCase(java.util.Locale.ROOT);
            return h.equals(d) || h.endsWith("." + d);
        }
    }
}
