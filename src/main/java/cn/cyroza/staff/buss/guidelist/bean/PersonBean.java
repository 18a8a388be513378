/*
 * Pairs a shown name with a checked flag that starts false.
 */
package cn.cyroza.staff.buss.guidelist.bean;

/**
  * @类描述  显示的人员名称
  *
 */
public class PersonBean {
    public String name;
    public boolean isChecked;

    public PersonBean(String name) {
        this.name = name;
    }
}
