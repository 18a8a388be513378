/*
 * Opens the dialer with the number filled in through ACTION_DIAL, which places no call and needs
 * no call permission. callPhone and call are aliases.
 */
package com.cyroza.mobile.frame.gutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number ("tel:" links or plain numbers).
 */
public class PhoneUtils {

    public static void dial(Context context, String number) {
        // A bare number gains the prefix, so "123" becomes "tel:123", while "tel:123" is kept as
        // it is.
        String uri = number.startsWith("tel:") ? number : "tel:" + number;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task, so
            // the flag is added only then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String number) {
        dial(context, number);
    }

    public static void call(Context context, String number) {
        dial(context, number);
    }
}
