package com.mx.pelrivio.remark.bean;

/**
 * The body of a remark update: the name the user gives the other user.
 */
public class RemarkInfoBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
