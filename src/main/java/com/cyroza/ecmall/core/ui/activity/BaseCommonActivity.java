package com.cyroza.ecmall.core.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The mall modules' base screen; a task started from one may close it when the user cancels.
 */
public class BaseCommonActivity extends AppCompatActivity {
}
