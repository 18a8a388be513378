package com.cyroza.im.chat.event;

// Marker event without payload
public class LocationChatLocationEvent {
}
