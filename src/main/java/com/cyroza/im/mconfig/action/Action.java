package com.cyroza.im.mconfig.action;

/**
 * @Description: 用来传递当前的action的标记接口。
 */
public interface Action {
    //作为一个标记，无需定义属性和方法
}
