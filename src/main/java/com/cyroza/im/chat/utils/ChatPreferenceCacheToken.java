/*
 * Declares a package-private, body-less final subclass of Gson's raw TypeToken.
 */
package com.cyroza.im.chat.utils;

import com.google.gson.reflect.TypeToken;

final class ChatPreferenceCacheToken extends TypeToken {
}
