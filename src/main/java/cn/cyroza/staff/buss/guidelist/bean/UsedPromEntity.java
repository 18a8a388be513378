/*
 * Two public strings, promDesc and quality, with no accessors or logic.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class UsedPromEntity {

    public String promDesc;

    public String quality;
}
