/*
 * Response type for the staff status call; it adds nothing to MResponse.
 */
package com.cyroza.im.chat.chat.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class ChatVideoGuideStatusResponse extends MResponse {}
