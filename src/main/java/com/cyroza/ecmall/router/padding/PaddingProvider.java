package com.cyroza.ecmall.router.padding;

/**
 * 边距相关的接口
 */
public interface PaddingProvider {
    /**
     * 获取顶部间距的高度
     *
     * @return 高度
     */
    int getPaddingTop();

    /**
     * 获取底部边距的高度
     *
     * @return 高度
     */
    int getPaddingBottom();

    /**
     * 获取左侧边距的宽度
     *
     * @return 宽度
     */
    int getPaddingLeft();

    /**
     * 获取右侧边距的宽度
     *
     * @return 宽度
     */
    int getPaddingRight();
}
