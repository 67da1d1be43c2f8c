/*
 * FEATURE_NO_TITLE is requested before super.onCreate, since window features must be requested
 * before any content is set.
 */
package com.telrozo.core.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens shown without an action bar, whatever the theme says.
 */
public class BaseNoActionBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
