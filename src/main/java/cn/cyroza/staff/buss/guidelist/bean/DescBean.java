/*
 * Pairs a label with its description text as public fields.
 */
package cn.cyroza.staff.buss.guidelist.bean;

/**
 * 标签
 */
public class DescBean {
    public String lab;
    public String desc;
}
