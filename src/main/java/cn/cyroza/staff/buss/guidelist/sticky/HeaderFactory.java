/*
 * Returns a new HeaderCache instance on every call.
 */
package cn.cyroza.staff.buss.guidelist.sticky;

/**
 * HeaderCache 创建工厂
 */
public class HeaderFactory {

    public static HeaderCache create(){
        return new HeaderCache();
    }
}
