/*
 * Holds one mutable mode string, initially "2"; reset replaces it through setMode.
 */
package cn.cyroza.staff.buss.base.common;

public class ModeHolder {


    private String mode = "2";

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    public void reset() {
        setMode("");
    }

}
