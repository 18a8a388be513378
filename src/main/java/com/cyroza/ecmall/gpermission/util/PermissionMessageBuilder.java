/*
 * Turns permissions into one dialog message. Each "label|usage" text comes from
 * PermissionDescriptions and repeated labels are dropped. Labels and usages are joined with "、"
 * and placed into a string-resource format together with the configured toast string.
 */
package com.cyroza.ecmall.gpermission.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.R;
import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.Arrays;
import java.util.List;

public class PermissionMessageBuilder {
    public static String buildPermissionMessage(Context context, String... permissions) {
        // A null or empty array returns "" before any lookup.
        if (permissions == null || permissions.length <= 0 ) {
            return "";
        }

        PermissionDescriptions.initDescriptions();

        return buildPermissionMessage(context, false, Arrays.asList(permissions));
    }

    public static String buildPermissionMessage(Context context, boolean isRequest, List<String> permissions) {

        StringBuilder permissionNames = new StringBuilder();

        StringBuilder permissionDescribes = new StringBuilder();

        for (String permission : permissions) {
            String pdescribe = PermissionDescriptions.getDescription(permission);
            if (!TextUtils.isEmpty(pdescribe)) {
                String[] array = pdescribe.split("\\|");
                if (array != null && array.length > 1) {

                    // A label already present means another permission of that group was seen. For
                    // example, READ_CONTACTS then WRITE_CONTACTS adds the contacts label and usage
                    // once. The check is a substring test.
                    if (permissionNames.indexOf(array[0]) >= 0) {
                        continue;
                    }

                    permissionNames.append(array[0]).append("、");
                    permissionDescribes.append(array[1]).append("、");
                }
            }
        }

        String message = "";

        String dialogMsg = context.getResources().getString(R.string.gpermission_dialog_msg_single);
        String toastStr = GomePermissionConfigManager.getInstance().getToastStr();

        // Drops the trailing "、"; if no permission had a description, the message stays "".
        if (permissionNames.length() > 0 && permissionDescribes.length() > 0) {

            permissionNames.deleteCharAt(permissionNames.length() - 1);
            permissionDescribes.deleteCharAt(permissionDescribes.length() - 1);

            // The arguments fill the format in order: toast string, labels, usages.
            message = String.format(dialogMsg, toastStr, permissionNames, permissionDescribes);
        }

        return message;
    }

}
