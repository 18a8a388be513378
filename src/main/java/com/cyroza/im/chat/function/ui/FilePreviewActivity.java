/*
 * start puts a file path into the "filePath" extra, and onCreate shows that file. If the path is
 * absent or is not a regular file, the screen shows the missing-file text and hides the open
 * button. Otherwise it shows the name and the formatted size. The button then sends ACTION_VIEW
 * with a MIME type guessed from the file's extension, and it shows a toast when no app accepts the
 * intent.
 */
package com.cyroza.im.chat.function.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.cyroza.widget.GCommonTitleBar;

import java.io.File;

/**
 * A received or sent file on the device (the chat's file rows, the chat record, the file search):
 * its name and size, and a button that opens it in another app by its type.
 */
public class FilePreviewActivity extends GBaseActivity {

    /**
     * The extra key must match the one onCreate reads. Any other key gives a null path and the
     * missing-file view.
     */
    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_file_preview);
        ((GCommonTitleBar) findViewById(R.id.titleBar)).setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title button is handled. Other actions reach this listener and are
                // ignored.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        String filePath = getIntent().getStringExtra("filePath");
        // A null path becomes a null file, because new File(null) would throw a
        // NullPointerException.
        final File file = filePath == null ? null : new File(filePath);
        TextView nameView = findViewById(R.id.tv_file_name);
        TextView sizeView = findViewById(R.id.tv_file_size);
        View openView = findViewById(R.id.btn_file_open);
        // A directory or a path that no longer exists counts as missing. The early return leaves
        // the size text empty and never sets a click listener.
        if (file == null || !file.isFile()) {
            nameView.setText(R.string.im_file_preview_missing);
            openView.setVisibility(View.GONE);
            return;
        }
        nameView.setText(file.getName());
        sizeView.setText(FileSizeUtils.formatFileSize(file.length()));
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extension is taken from the file URI string. For "report.pdf" it is "pdf". A
                // name with no extension gives an empty extension and therefore a null type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showText(getString(R.string.im_file_preview_no_app));
                }
            }
        });
    }
}
