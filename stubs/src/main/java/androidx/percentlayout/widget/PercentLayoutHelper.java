// Stand-in for androidx.percentlayout (not served by any registry): the per-child percentages that
// PercentRelativeLayout applies.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    /**
     * Only widthPercent is kept here, while the library's PercentLayoutInfo also keeps height and
     * margin fractions.
     */
    public static class PercentLayoutInfo {
        /** Width as a fraction (0..1) of the parent's width; negative when not set. */
        public float widthPercent = -1f;
    }
}
