/*
 * Holds one public string key and one public string value, both null after the empty constructor.
 */
package com.cyroza.mobile.login.model;

public final class KeyValueModel extends BaseModel {
    public String key;
    public String value;

    public KeyValueModel() {
    }

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
