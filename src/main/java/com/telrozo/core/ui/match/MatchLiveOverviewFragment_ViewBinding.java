/*
 * Assigns every view field of the overview fragment in one pass from the given root, and unbind
 * sets each one back to null. The two lists must stay in step: a field that is assigned but never
 * cleared keeps the old view reachable from the fragment after unbind.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of MatchLiveOverviewFragment and clears them again in unbind; a required view
 * that is missing, or of another type, throws at bind time.
 */
public class MatchLiveOverviewFragment_ViewBinding implements Unbinder {
  private MatchLiveOverviewFragment target;

  public MatchLiveOverviewFragment_ViewBinding(MatchLiveOverviewFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message when an id is missing or its
    // view has the wrong type.
    target.txtMatchTime = Utils.findRequiredViewAsType(source, R.id.txt_match_time, "field 'txtMatchTime'", TextView.class);
    target.txtMatchDate = Utils.findRequiredViewAsType(source, R.id.txt_match_date, "field 'txtMatchDate'", TextView.class);
    target.txtMatchVenue = Utils.findRequiredViewAsType(source, R.id.txt_match_venue, "field 'txtMatchVenue'", TextView.class);
    target.txtMatchCountry = Utils.findRequiredViewAsType(source, R.id.txt_match_country, "field 'txtMatchCountry'", TextView.class);
    target.txtMatchTemperature = Utils.findRequiredViewAsType(source, R.id.txt_match_temperature, "field 'txtMatchTemperature'", TextView.class);
    target.imgMatchWeather = Utils.findRequiredViewAsType(source, R.id.img_match_weather, "field 'imgMatchWeather'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.match_overview_container, "field 'layout'", LinearLayout.class);
    // The view with this id must be an android.widget.Space, or the type check throws.
    target.bottomSpaceView = Utils.findRequiredViewAsType(source, R.id.match_overview_bottom, "field 'bottomSpaceView'", Space.class);
    target.matchInfoLayout = Utils.findRequiredViewAsType(source, R.id.match_info_item, "field 'matchInfoLayout'", LinearLayout.class);
    // The view must be the androidx NestedScrollView or a subclass of it; a plain ScrollView with
    // this id fails the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MatchLiveOverviewFragment target = this.target;
    // A second unbind on the same binder throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they are bound. A field added to the constructor needs
    // a matching null here.
    target.txtMatchTime = null;
    target.txtMatchDate = null;
    target.txtMatchVenue = null;
    target.txtMatchCountry = null;
    target.txtMatchTemperature = null;
    target.imgMatchWeather = null;
    target.layout = null;
    target.bottomSpaceView = null;
    target.matchInfoLayout = null;
    target.scrollView = null;
  }
}
