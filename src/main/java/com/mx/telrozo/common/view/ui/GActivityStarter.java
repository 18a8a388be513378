package com.mx.telrozo.common.view.ui;

import com.mx.brivevel.view.ui.ActivityStarter;

/**
 * ActivityStart 启动器
 * <p>
 * 继承{@link ActivityStarter} 保持业务定义
 */
public interface GActivityStarter extends ActivityStarter {
}
