/*
 * Response type for the keyboard tag save call; it adds nothing to MResponse.
 */
package com.cyroza.im.chat.chat.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class ChatKeyBoardTagsUpLoadResponse extends MResponse {}
