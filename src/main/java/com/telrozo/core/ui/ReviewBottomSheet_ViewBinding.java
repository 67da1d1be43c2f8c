/*
 * Wires ReviewBottomSheet's three view fields from a root view, and clears them again on unbind.
 */
package com.telrozo.core.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class ReviewBottomSheet_ViewBinding implements Unbinder {
    private ReviewBottomSheet target;

    public ReviewBottomSheet_ViewBinding(ReviewBottomSheet target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
        target.reviewImageView = Utils.findRequiredViewAsType(source, R.id.review_top_image, "field 'reviewImageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ReviewBottomSheet target = this.target;
        // A second unbind call fails, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.btnGo = null;
        target.reviewImageView = null;

    }
}
