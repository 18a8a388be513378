package com.cyroza.im.model.inner;

/**
 * A result the IM service reports: a state (e.g. a ConnectState ordinal or a server status), a
 * value (e.g. the user id or an error code) and an optional extra. Travels as JSON.
 */
public class XResult {
    public int state;
    public long val;
    public String extra;

    public XResult() {
    }

    public XResult(int state, long val) {
        this.state = state;
        this.val = val;
    }

    public XResult(int state, long val, String extra) {
        this(state, val);
        this.extra = extra;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getVal() {
        return val;
    }

    public void setVal(long val) {
        this.val = val;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
