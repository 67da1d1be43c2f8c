/*
 * Hosts a single collections fragment in activity_fragment_container, chosen once from the
 * "group_type" extra. Up navigation simply finishes the activity.
 */
package com.telrozo.core.ui.collections;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telrozo.core.R;

/**
 * Hosts one collections screen, chosen by the extra "group_type": "collection_list" shows the
 * collection in the extra "collection_item", any other type the grid of all collections. The
 * fragments bring their own toolbars.
 */
public class ContainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            // A missing extra gives null, which equals() rejects, so the grid is shown by default.
            Fragment fragment = "collection_list".equals(getIntent().getStringExtra("group_type"))
                    ? CollectionListFragment.newInstance()
                    : CollectionGridFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, "content_fragment")
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish returns to whatever screen started this activity.
        finish();
        return true;
    }
}
