/*
 * Names the kinds of pre-match tab. A fragment stores the ordinal in its arguments, and
 * fromOrdinal maps it back. toString(Context) gives the localized tab title, with LINE_UPS using
 * the field string.
 */
package com.telrozo.core.ui.match;

import android.content.Context;

import com.telrozo.core.R;

public enum MatchPreviewFragmentType {
    PREVIEW,
    HISTORY,
    KPIS,
    HEAD_TO_HEAD,
    LINE_UPS;

    /**
     * Returns null for an ordinal outside 0 to 4.
     */
    public static MatchPreviewFragmentType fromOrdinal(int id) {
        for (MatchPreviewFragmentType value : MatchPreviewFragmentType.values()) {
            if (value.ordinal() == id) {
                return value;
            }
        }

        return null;
    }

    public String toString(Context context) {

        switch (this) {
            case PREVIEW:
                return  context.getString(R.string.preview);

            case HISTORY:
                return  context.getString(R.string.history);

            case KPIS:
                return  context.getString(R.string.kpis);

            case HEAD_TO_HEAD:
                return  context.getString(R.string.head_to_head);

            case LINE_UPS:
                return context.getString(R.string.field) ;
        }

        return context.getString(R.string.unknown);
    }

}
