/*
 * An activity that ends itself during creation, without ever setting any content view.
 */
package com.cyroza.rtc.ui;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class TransitionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs right after the base setup, so the activity closes before showing anything.
        finish();
    }
}
