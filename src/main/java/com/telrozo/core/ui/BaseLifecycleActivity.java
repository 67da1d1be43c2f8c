/*
 * The home item is routed through onBackPressed, so a subclass override of back applies to up as
 * well; every other item goes to AppCompat.
 */
package com.telrozo.core.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that observe LiveData and use the support loader manager with themselves
 * as lifecycle owner; the up arrow closes the screen.
 */
public class BaseLifecycleActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
