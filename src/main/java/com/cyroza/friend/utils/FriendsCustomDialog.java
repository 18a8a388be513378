/*
 * A thin AlertDialog subclass adding nothing beyond the context-only constructor.
 */
package com.cyroza.friend.utils;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class FriendsCustomDialog extends AlertDialog {

	public FriendsCustomDialog(@NonNull Context context) {
		super(context);
	}

}
