/*
 * Immutable pair of a nullable invite id and a nullable anchor record.
 */
package com.cyroza.ecmall.zhibobus.utils

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAnchorResult

class InviteAnchorHolder(val inviteId: String?, val anchor: LinkAnchorResult.LinkAnchorRecord?)
