/*
 * Starts friend-related screens: add-friend verification, the friend and request lists, forward
 * search, and group-member picking. Each method builds its intent from a string resource plus a
 * few extras and then launches it. The methods differ in how they treat the request code. Most
 * call startActivityForResult directly, so the context must be an Activity, while
 * openAddFriendVerifyById falls back to a plain start for codes of zero or less.
 */
package com.cyroza.ecmall.business.bridge.im.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

import java.util.ArrayList;
import java.util.List;

public class FriendLauncher {

	/**
	 * 添加好友验证
	 *
	 * @param userId      好友id
	 * @param requestCode RequestCode, 若为负值则不回传
	 */
	public static void openAddFriendVerify(Context context, long userId, String nickName, String userAvatar, int requestCode) {
		// An empty nameInPhone means the extra is still sent, just blank.
		openAddFriendVerifyDetailed(context, userId, nickName, "", userAvatar, requestCode);
	}

	public static void openAddFriendVerifyDetailed(Context context, long userId, String nickName, String nameInPhone, String userAvatar, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_add_friend_verify);
		// The id is sent as a String, e.g. 42 becomes "42", in the same String form the other
		// verify methods use for uId.
		intent.putExtra("uId", "" + userId);
		intent.putExtra("nickName", nickName);
		intent.putExtra("nameInPhone", nameInPhone);
		intent.putExtra("userAvator", userAvatar);
		// setFlags replaces any existing flags with CLEAR_TOP. A negative code still launches the
		// screen, but startActivityForResult returns no result for codes below zero.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void openAddFriendVerifyById(Context context, String userId) {
		// Code 0 takes the plain startActivity branch below, so no result returns and any Context
		// works.
		openAddFriendVerifyById(context, userId, 0);
	}

	public static void openAddFriendVerifyById(Context context, String userId, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_add_friend_verify);
		intent.putExtra("uId", userId);
		// Only positive codes ask for a result: 5 goes through startActivityForResult, while 0 or
		// -3 use startActivity.
		if (requestCode > 0) {
			((Activity)context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * @param requestCode RequestCode, 若为负值则不回传
	 */
	public static void openAddFriendVerifyWithPhone(Context context, String userId, String nameInPhone,
	                                                int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_add_friend_verify);
		intent.putExtra("uId", userId);
		intent.putExtra("nameInPhone", nameInPhone);
		// Codes of zero or less become -1, so startActivityForResult returns nothing; the context
		// is still cast to Activity either way.
		if (requestCode <= 0) {
			requestCode = -1;
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * @param userId      用户标识
	 * @param userType    用户类型
	 * @param requestCode RequestCode, 若为负值则不回传
	 */
	public static void openAddFriendVerifyWithType(Context context, long userId, int userType, String nameInPhone,
	                                               int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_add_friend_verify);
		// userType goes as an int extra next to the String id made by String.valueOf.
		intent.putExtra("uId", String.valueOf(userId));
		intent.putExtra("userType", userType);
		intent.putExtra("nameInPhone", nameInPhone);
		if (requestCode <= 0) {
			requestCode = -1;
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 好友列表
	 */
	public static void openFriendList(Context context) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_friend_list);
		context.startActivity(intent);
	}

	/**
	 * 好友请求列表
	 */
	public static void openFriendAdds(Context context) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_friend_adds);
		context.startActivity(intent);
	}

	/**
	 * 搜素转发列表
	 *
	 * @param requestCode RequestCode, 若为负值则不回传
	 */
	public static void openSearchForwardList(Context context, Bundle extras, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_search_fwd_list);
		// Every entry of the caller's Bundle is copied onto the intent; a negative code still
		// launches the screen but returns no result.
		intent.putExtras(extras);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 搜素转发列表支持多选
	 *
	 * @param requestCode RequestCode, 若为负值则不回传
	 */
	public static void openSearchMultiForwardList(Context context, Bundle extras, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_search_multi_fwd_list);
		// Works like the single-select search; only the target resource differs.
		intent.putExtras(extras);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 从好友中选择群成员，建群拉人
	 * @param storeId 门店ID
	 * @param socialId 社交ID
	 * @param groupChatType groupType
	 * @param memberIds 已选取的群成员列表
	 * @param fromSource 从哪个入口进入本界面
	 */
	public static void openAddGroupFromFriends(Context context, String storeId, String socialId, int groupChatType,
	                                           List<String> memberIds, int requestCode, int fromSource) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_search_friends_add_group);
		intent.putExtra("storeId", storeId);
		intent.putExtra("groupChatType", groupChatType);
		intent.putExtra("socialId", socialId);
		// memberIds is cast to ArrayList, so callers must pass an ArrayList or null; any other
		// List type throws ClassCastException here.
		intent.putStringArrayListExtra("selectedMemberIds", (ArrayList<String>)memberIds);
		intent.putExtra("fromSource", fromSource);
		((Activity)context).startActivityForResult(intent, requestCode);
	}

	public static void openAddGroupFromFriendsByType(Context context, String storeId, String socialId, int groupChatType,
													 int requestCode, int fromSource) {
		// Opens the same screen as openAddGroupFromFriends but sends no selectedMemberIds extra.
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.user_search_friends_add_group);
		intent.putExtra("groupChatType", groupChatType);
		intent.putExtra("storeId", storeId);
		intent.putExtra("socialId", socialId);
		intent.putExtra("fromSource", fromSource);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
}
