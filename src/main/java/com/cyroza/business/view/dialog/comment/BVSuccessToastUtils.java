/*
 * Shows a centred toast that uses a custom layout, with the given content placed in its text view.
 */
package com.cyroza.business.view.dialog.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.business.view.R;

public class BVSuccessToastUtils {

    public static void showSuccessToast(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root because the toast supplies its own window; the root element's
        // layout params are therefore not applied.
        View layout = inflater.inflate(R.layout.bv_item_sucess_dialog, null);
        TextView text = layout.findViewById(R.id.dialog_del_msg);
        text.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
