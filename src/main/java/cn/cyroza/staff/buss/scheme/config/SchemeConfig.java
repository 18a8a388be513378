/*
 * Holds scheme context values (type, name, source, version, extra) in one lazily created shared
 * instance. Setters turn null or empty input into "0" for type and "" for the other fields. The
 * getters apply the same defaults, so a field that was never set still reads as "0" or "" rather
 * than null.
 */
package cn.cyroza.staff.buss.scheme.config;

import android.text.TextUtils;

public class SchemeConfig {
    private static SchemeConfig instance;
    /**
     * "0" is the fallback whenever type is set or read as empty.
     */
    private String type = "0";
    private String name;
    private String source;
    private String version;
    private String extra;

    private SchemeConfig() {
    }

    /**
     * Created on the first call; later calls return the stored instance.
     */
    public static SchemeConfig getInstance() {
        if (instance == null) {
            synchronized (SchemeConfig.class) {
                instance = new SchemeConfig();
            }
        }
        return instance;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "0" : type;
    }

    public void setType(String type) {
        this.type = TextUtils.isEmpty(type) ? "0" : type;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = TextUtils.isEmpty(name) ? "" : name;
    }

    public String getSource() {
        return TextUtils.isEmpty(source) ? "" : source;
    }

    public void setSource(String source) {
        this.source = TextUtils.isEmpty(source) ? "" : source;
    }

    public String getVersion() {
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public void setVersion(String version) {
        this.version = TextUtils.isEmpty(version) ? "" : version;
    }

    public void setExtra(String extra) {
        this.extra = TextUtils.isEmpty(extra) ? "" : extra;
    }

}
