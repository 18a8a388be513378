package com.cyroza.im.mconfig.demo;

/**
 * @Description: mConfig 的使用示例
 */
class DemoConfigs {
}
