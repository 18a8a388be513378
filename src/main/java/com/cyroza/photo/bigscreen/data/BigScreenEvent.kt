/*
 * BigScreenEvent is a BaseEvent subtype that adds no members.
 */
package com.cyroza.photo.bigscreen.data

import com.cyroza.ecmall.core.event.BaseEvent

class BigScreenEvent : BaseEvent()
