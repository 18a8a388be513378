package cn.cyroza.staff.home.floatwindow;

/**
 * Posted on EventBus when the floating button is tapped.
 */
public class FloatWindowStub {
}
