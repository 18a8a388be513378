package cn.cyroza.staff.flutter.event;

/**
 * Posted on EventBus when the staff member has been logged out.
 */
public class LogOutEvent {
}
