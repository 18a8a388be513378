/*
 * Holds one mutable string setting, initially "2".
 */
package cn.cyroza.staff.buss.base.common;

public class Settings2 {

    private String value = "2";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Clearing stores an empty string rather than null.
     */
    public void clear() {
        setValue("");
    }
}
