package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

/**
 * What a reply row of a dynamic's detail hands its text view: the same "name: text", or
 * "name 回复 name: text", as a list row's reply.
 */
public class FriendCircleDetailCommentProxy extends FriendCircleCommentProxy {
}
