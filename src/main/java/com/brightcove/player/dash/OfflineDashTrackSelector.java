package com.brightcove.player.dash;

import android.content.Context;

import com.google.android.exoplayer.dash.DashTrackSelector;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.Representation;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps another DashTrackSelector and passes on only fixed tracks whose representation was found
 * on local storage. Adaptive track groups are dropped.
 */
@Deprecated
public class OfflineDashTrackSelector implements DashTrackSelector {

    private static final String TAG = "OfflineDashTrackSelector";

    /**
     * Filled during selectTracks and never cleared, so representations found offline in earlier
     * calls stay accepted for later ones.
     */
    private final Set<Representation> highestRenditionSet = new HashSet<>();
    private Context context;
    private final DashTrackSelector dashTrackSelector;
    private final int adaptationSetType;

    public OfflineDashTrackSelector(Context context, DashTrackSelector dashTrackSelector,
                                    int adaptationSetType) {
        this.context = context;
        this.dashTrackSelector = dashTrackSelector;
        this.adaptationSetType = adaptationSetType;
    }

    @Override
    public void selectTracks(MediaPresentationDescription manifest, int periodIndex, Output output)
            throws IOException {
        // Figure out which representations are offline
        if (manifest != null) {
            Period period = manifest.getPeriod(periodIndex);
            if (period != null) {
                // Look for adaptation sets of specified type
                for (AdaptationSet adaptationSet : period.adaptationSets) {
                    // Every adaptation set of the configured type contributes at most one
                    // representation.
                    if (adaptationSet.type == adaptationSetType) {
                        // Video (type 0) takes the first offline representation, others the highest one
                        Representation highestRepresentation = adaptationSetType == 0 ?
                                findOfflineRepresentation(adaptationSet, adaptationSetType) :
                                DashUtil.getHighestRepresentation(adaptationSet);

                        // Record the representation if it is offline
                        if (isRepresentationOffline(highestRepresentation, adaptationSetType)) {
                            // A null result from the lookup is never added, because
                            // isRepresentationOffline returns false for null.
                            highestRenditionSet.add(highestRepresentation);
                        }
                    }
                }
            }
        }

        // Defer limiting to the real selector
        dashTrackSelector.selectTracks(manifest, periodIndex, new Output() {
            // Manifest, period and adaptation set are resolved again from the indices so the inner
            // selector's choice can be matched against the recorded set.
            @Override
            public void fixedTrack(MediaPresentationDescription manifest, int periodIndex,
                                   int adaptationSetIndex, int representationIndex) {
                // Get _this_ representation
                if (manifest != null) {
                    Period period = manifest.getPeriod(periodIndex);
                    if (period != null) {
                        // Indices come from the inner selector. An out-of-range index throws here
                        // instead of being skipped.
                        AdaptationSet adaptationSet = period.adaptationSets.get(adaptationSetIndex);
                        Representation representation = adaptationSet.representations.get(representationIndex);

                        // Publish representation if it is in the renditions set
                        if (highestRenditionSet.contains(representation)) {
                            output.fixedTrack(manifest, periodIndex, adaptationSetIndex,
                                    representationIndex);
                        }
                    }
                }
            }

            // Intentionally empty: adaptive selections never reach the caller's output.
            @Override
            public void adaptiveTrack(MediaPresentationDescription manifest, int periodIndex,
                                      int adaptationSetIndex, int[] representationIndices) {
            }
        });
    }

    /**
     * Returns the first offline {@link com.google.android.exoplayer.dash.mpd.Representation} in
     * the given {@link com.google.android.exoplayer.dash.mpd.AdaptationSet}.
     *
     * @param adaptationSet The {@link com.google.android.exoplayer.dash.mpd.AdaptationSet}
     *                      containing the offline {@link com.google.android.exoplayer.dash.mpd.Representation}
     *                      objects.
     * @param type          The {@link com.google.android.exoplayer.dash.mpd.AdaptationSet} type
     * @return A {@link com.google.android.exoplayer.dash.mpd.Representation}, or null if none is offline
     */
    private Representation findOfflineRepresentation(AdaptationSet adaptationSet, int type) {
        if (adaptationSet != null) {
            for (Representation representation : adaptationSet.representations) {
                if (isRepresentationOffline(representation, type)) return representation;
            }
        }
        return null;
    }

    // Text (type 2) is checked by its base url, other types by their absolute path
    private boolean isRepresentationOffline(Representation representation, int type) {
        // A null representation counts as not offline. For type 2 the base url itself must be a
        // local file path.
        return representation != null && (type == 2 ?
                new File(representation.baseUrl).exists() :
                new File(DashUtil.getRepresentationAbsolutePath(representation)).exists());
    }
}
