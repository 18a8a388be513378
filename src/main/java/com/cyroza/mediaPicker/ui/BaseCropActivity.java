/*
 * Decodes the picture at the input URI's path and shows it full screen with a done button. A tap
 * runs crop, then passes the saved file, or null, to finishWith. crop takes its settings from the
 * intent that UCrop built: aspect ratio (explicit, card or none), size limits, bitmap config,
 * compress format, quality, file name and output folder. finishWith either returns the path to the
 * caller or gives it to the picker's listener.
 */
package com.cyroza.mediaPicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyroza.mediaPicker.crop.UCrop;
import com.cyroza.mediaPicker.utils.PickListenerHolder;
import com.cyroza.mediaPicker.utils.PickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪页：显示图片，确认后按要求的比例居中裁剪、缩放并保存
 */
public class BaseCropActivity extends Activity {

    /** An identity card's width over its height. */
    private static final float CARD_RATIO = 85.6f / 54f;

    /**
     * This is set once in onCreate. The done button exists only when decoding succeeded, so crop
     * never sees null here.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // decodeFile reads the URI's path as a file path, so a URI whose path is not a readable
        // picture file gives null and a cancel.
        source = input == null ? null : BitmapFactory.decodeFile(input.getPath());
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWith(crop()));
        root.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    /** @return the saved file, null when it could not be written */
    private File crop() {
        Intent in = getIntent();
        float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        UCrop.Options options = in.getParcelableExtra(UCrop.EXTRA_OPTIONS);
        // An explicit ratio needs both parts above zero. Without one, the card flag gives 85.6/54,
        // about 1.585. With neither, the ratio is 0, meaning the whole picture is kept.
        float ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY
                : in.getBooleanExtra(UCrop.EXTRA_CARD, false) ? CARD_RATIO : 0;
        // Free-style cropping overrides any ratio and keeps the full picture.
        if (options != null && options.isFreeStyleCropEnabled()) {
            ratio = 0;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = h;
        // The cut is the largest centred rectangle with that ratio. For example, a 4000x3000
        // picture with ratio 1 is wider (1.333 > 1), so cw = 3000 and the cut starts at x = 500, y
        // = 0.
        if (ratio > 0) {
            if (w / (float) h > ratio) {
                cw = Math.round(h * ratio);
            } else {
                ch = Math.round(w / ratio);
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        int maxX = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        // Scaling needs both limits set, only shrinks, and keeps the shape. For example, a
        // 3000x3000 cut with limits 1080x1920 scales by min(0.36, 0.64) = 0.36 to 1080x1080, and
        // Math.max keeps each side at least 1 pixel.
        if (maxX > 0 && maxY > 0 && (cw > maxX || ch > maxY)) {
            float scale = Math.min(maxX / (float) cw, maxY / (float) ch);
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
        }
        // The name must be a Bitmap.Config constant, or valueOf throws; a copy is made only when
        // the config differs.
        String configName = in.getStringExtra(UCrop.EXTRA_BITMAP_CONFIG);
        if (configName != null && cut.getConfig() != Bitmap.Config.valueOf(configName)) {
            cut = cut.copy(Bitmap.Config.valueOf(configName), false);
        }
        String formatName = in.getStringExtra(UCrop.EXTRA_COMPRESS_FORMAT);
        // With no format given, the file is saved as JPEG.
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        String name = in.getStringExtra(UCrop.EXTRA_FILE_NAME);
        // A missing or empty name becomes crop_ plus the current milliseconds, with .png only for
        // PNG.
        if (TextUtils.isEmpty(name)) {
            name = "crop_" + System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        }
        File dir = new File(in.getStringExtra(UCrop.EXTRA_OUTPUT_DIR));
        // When the folder is missing and cannot be created, crop returns null, which finishWith
        // turns into a cancel.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality defaults to 90; PNG is lossless and ignores it.
            cut.compress(format, in.getIntExtra(UCrop.EXTRA_QUALITY, 90), stream);
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The caller that asked for the result gets the file's path; otherwise the picker's listener
     * gets its path and the picker closes.
     */
    private void finishWith(File out) {
        // A null file means nothing was saved, so the caller sees a cancel.
        if (out == null) {
            setResult(RESULT_CANCELED);
        } else if (getIntent().getBooleanExtra(UCrop.EXTRA_RETURN_RESULT, false)) {
            // the callers read a finished crop as result 4 with the file's path under "crop_path"
            setResult(4, new Intent().putExtra("crop_path", out.getAbsolutePath()));
        } else {
            setResult(RESULT_OK);
            // The listener may be unset; the picker still closes.
            if (PickListenerHolder.getInstance().getListener() != null) {
                PickListenerHolder.getInstance().getListener().onPhotoCrop(out.getAbsolutePath());
            }
            PickerHelper.getInstance().finishActivities();
        }
        finish();
    }
}
