/*
 * Immutable wrapper exposing one nullable invite id to readers.
 */
package com.cyroza.ecmall.zhibobus.utils

class InviteIdCarrier(val inviteId: String?)
