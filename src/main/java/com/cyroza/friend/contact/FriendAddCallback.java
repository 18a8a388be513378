/*
 * Callback that requests friend additions by id with a reason, in one variant also with a user
 * type.
 */
package com.cyroza.friend.contact;

public interface FriendAddCallback {

    void addFriends(long friendId, String reason);

    void addNewFriends(long friendId, int userType, String reason);
}
