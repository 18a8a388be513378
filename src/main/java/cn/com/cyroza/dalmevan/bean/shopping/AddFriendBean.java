/*
 * Pairs a relationship label in memo with a person's name; both are stored as given, and null is
 * allowed.
 */
package cn.com.cyroza.dalmevan.bean.shopping;

/**
 * 添加家人/亲友 | 添加共享人
 */
public class AddFriendBean {

    public String memo;//关系
    public String name;//人名

    public AddFriendBean(String memo, String name) {
        this.memo = memo;
        this.name = name;
    }
}
