/*
 * Wraps a nullable invite id in a private property with no getter.
 */
package com.cyroza.ecmall.zhibobus.utils

class InviteIdHolder(private val inviteId: String?)
