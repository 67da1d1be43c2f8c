// Stand-in for androidx.percentlayout's PercentRelativeLayout (not served by any registry): a RelativeLayout
// whose children may take a fraction of its width (LayoutParams.getPercentLayoutInfo().widthPercent, or
// app:layout_widthPercent in a layout).
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    /**
     * Only widths are set from percentages here, and only when the width mode is not UNSPECIFIED,
     * while the library's layout also applies height and margin percentages.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The given width comes back only at the next measure here, while the library
                // restores it right after layout.
                lp.restoreWidth();
                if (exact && lp.info.widthPercent >= 0) {
                    lp.setPercentWidth(Math.round(width * lp.info.widthPercent));
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInfo info = new PercentLayoutHelper.PercentLayoutInfo();
        private int givenWidth;
        private boolean widthSet;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            givenWidth = width;
            // app:layout_widthPercent, e.g. "40%"
            TypedArray a = c.obtainStyledAttributes(attrs, new int[] {c.getResources().getIdentifier("layout_widthPercent", "attr", c.getPackageName())});
            info.widthPercent = a.getFraction(0, 1, 1, -1f);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            givenWidth = width;
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return info;
        }

        void setPercentWidth(int pixels) {
            if (!widthSet) {
                givenWidth = width;
                widthSet = true;
            }
            width = pixels;
        }

        void restoreWidth() {
            if (widthSet) {
                width = givenWidth;
                widthSet = false;
            }
        }
    }
}
