package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;

/**
 * How a cart item is installed: the label the list shows.
 */
public class InstallWay implements Serializable {
    public String code;
    public String label;
}
