/*
 * Stand-in for the image editor screen (doodle, mosaic, text and crop on a picture), a module that
 * is not in the sources and would outgrow its one caller, the chat's "edit" of a picture. It takes
 * the picture at the extra IMAGE_URI and the path IMAGE_SAVE_PATH; here no editing is offered: the
 * picture is saved unchanged under that path and the screen closes with RESULT_OK and the saved path
 * as SAVE_EDITIMG_PATH, or with RESULT_CANCELED when the picture can't be read or written.
 */
package com.cyroza.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class IMGEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra("IMAGE_URI");
        String target = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        try {
            Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra("SAVE_EDITIMG_PATH", target));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
