/*
 * Callback through which the region chosen in a region dialog is handed back to whoever listens
 * for it.
 */
package com.telrozo.core.ui.settings;

import com.telrozo.core.data.types.TVGuideRegion;

/**
 * Told which TV guide region the user picked in TVRegionDialogFragment.
 */
public interface TVRegionSelectionListener {

    void onTVGuideRegionSelected(TVGuideRegion region);
}
