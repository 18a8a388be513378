package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

/**
 * 切换清晰度弹窗没有显示或不是可见状态
 */
public class ClarityDialogEvent {
}
