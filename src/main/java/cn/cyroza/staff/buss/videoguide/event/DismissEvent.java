package cn.cyroza.staff.buss.videoguide.event;

/** Posted on the EventBus to close the video guide screen's open dialog. */
public class DismissEvent {
}
