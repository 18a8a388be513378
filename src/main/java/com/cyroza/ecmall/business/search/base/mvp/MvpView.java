package com.cyroza.ecmall.business.search.base.mvp;

/**
 * 业务 View 定义
 */
public interface MvpView {

}
