package com.cyroza.ecmall.friendcircle.homepage.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * Asks the user settings page to confirm the deletion of the friend it shows.
 */
public class DeleteFriendEvent extends GBroadcastEvent {
}
