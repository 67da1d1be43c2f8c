/*
 * Shows a single-choice dialog over the regions passed to newInstance. newInstance stores them in
 * the fragment arguments under "regions", so they survive the fragment being recreated.
 * onCreateDialog reads them back and marks the region whose id equals the stored TV region.
 */
package com.telrozo.core.ui.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.event.TVRegionSelectedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the TV guide regions, with the stored one checked. A pick posts TVRegionSelectedEvent,
 * which every screen showing the guide handles.
 */
public class TVRegionDialogFragment extends DialogFragment {

    /**
     * Use this instead of the constructor, because onCreateDialog reads the list from the
     * arguments it sets.
     */
    public static TVRegionDialogFragment newInstance(ArrayList<TVGuideRegion> regions) {
        TVRegionDialogFragment fragment = new TVRegionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("regions", regions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<TVGuideRegion> regions = getArguments().getParcelableArrayList("regions");
        String[] names = new String[regions.size()];
        int checked = -1;
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).getName();
            // A region with a null id is never checked. If none matches, checked stays -1 and no
            // row is selected.
            if (regions.get(i).getId() != null && regions.get(i).getId().equals(SMApplicationCore.getTVRegion())) {
                checked = i;
            }
        }

        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.settings_tv_region)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // which is the row index, and it is valid for regions because names was filled
                    // in the same order.
                    EventBus.getDefault().post(new TVRegionSelectedEvent(regions.get(which)));
                    dismiss();
                })
                .create();
    }
}
