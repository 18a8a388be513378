package com.mx.brivevel.viewmodel.viewbean;

import androidx.databinding.BaseObservable;

/**
 * Desc : ViewBean是页面VM层 View的变量类，所有的ViewBean中的观察属性，比如人名，性别，姓名，住址等等观察变量应当在改类中定义
 * 简单的说，ViewBean的内部变量主要用来描述页面View的具体内容
 */
public class ViewBean extends BaseObservable {

}
