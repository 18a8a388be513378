package com.cyroza.ecmall.core.gh5.bean;

/**
 * The mini program that a page asks the MiniProgram plugin to open (its JSON, read by fastjson):
 * the program's original id, the page path with its parameters, and its type as text (0 release,
 * 1 test, 2 preview).
 */
public class LauchMiniProgramBean {
    public String userName;
    public String path;
    public String miniProgramType;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
