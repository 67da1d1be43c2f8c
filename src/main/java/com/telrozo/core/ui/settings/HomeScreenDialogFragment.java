/*
 * Builds a single-choice dialog from every HomeScreenType value. The titles and the checked row
 * both come from the same values array, so a clicked index maps straight back to its type.
 */
package com.telrozo.core.ui.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.HomeScreenTypeSelectedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user pick the start screen. The current one is checked; a pick posts
 * HomeScreenTypeSelectedEvent, which the settings screen saves.
 */
public class HomeScreenDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final HomeScreenType[] types = HomeScreenType.values();
        String[] titles = new String[types.length];
        int checked = -1;
        for (int i = 0; i < types.length; i++) {
            titles[i] = getString(types[i].getTitleRes());
            // The ids are compared ignoring case. If no id matches, checked stays -1 and the
            // dialog opens with no row selected.
            if (types[i].getId().equalsIgnoreCase(SMApplicationCore.getHomeActivityId())) {
                checked = i;
            }
        }

        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.settings_home_screen)
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    EventBus.getDefault().post(new HomeScreenTypeSelectedEvent(types[which]));
                    // The dialog closes on the first pick, so one selection posts exactly one
                    // event.
                    dismiss();
                })
                .create();
    }
}
