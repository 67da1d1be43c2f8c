/*
 * Assigns SettingsFragment's section headers, setting rows, version label, loading view, apps
 * list, TV region row and test push group from the given root view when constructed. Unbind
 * reverses every assignment and drops the fragment reference.
 */
package com.telrozo.core.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds SettingsFragment's views by id. Required views throw if absent; the optional ones
 * (settingsPolicy, settingsTerms) may stay null.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // findRequiredView only checks that the view is present and leaves the field as a plain View.
    // The AsType variants below also cast the view and throw if it has another class.
    target.headerPreferences = Utils.findRequiredView(source, R.id.preferences_header, "field 'headerPreferences'");
    target.headerServices = Utils.findRequiredView(source, R.id.services_header, "field 'headerServices'");
    target.headerLegal = Utils.findRequiredView(source, R.id.legal_header, "field 'headerLegal'");
    target.settingsMyTeam = Utils.findRequiredView(source, R.id.settings_my_team, "field 'settingsMyTeam'");
    target.settingsHomeScreen = Utils.findRequiredView(source, R.id.settings_home_screen, "field 'settingsHomeScreen'");
    target.settingsReview = Utils.findRequiredView(source, R.id.settings_review, "field 'settingsReview'");
    target.settingsPushNotifications = Utils.findRequiredView(source, R.id.settings_push_notifications, "field 'settingsPushNotifications'");
    target.settingsShare = Utils.findRequiredView(source, R.id.settings_share, "field 'settingsShare'");
    target.settingsFeedback = Utils.findRequiredView(source, R.id.settings_feedback, "field 'settingsFeedback'");
    target.settingsAbout = Utils.findRequiredView(source, R.id.settings_about, "field 'settingsAbout'");
    target.settingsFaq = Utils.findRequiredView(source, R.id.settings_faq, "field 'settingsFaq'");
    // Plain findViewById gives null when the layout lacks these ids, so code in SettingsFragment
    // that uses settingsPolicy or settingsTerms has to expect null.
    target.settingsPolicy = source.findViewById(R.id.settings_legal_policy);
    target.settingsTerms = source.findViewById(R.id.settings_legal_terms);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_settings_version, "field 'txtVersion'", TextView.class);
    target.progressView = Utils.findRequiredView(source, R.id.settings_loading, "field 'progressView'");
    target.recyclerViewApps = Utils.findRequiredViewAsType(source, R.id.apps_recycler_view, "field 'recyclerViewApps'", RecyclerView.class);
    target.settingsTVRegion = Utils.findRequiredView(source, R.id.settings_tv_region, "field 'settingsTVRegion'");
    // Typed as ViewGroup, so any container layout satisfies the check.
    target.testPush = Utils.findRequiredViewAsType(source, R.id.test_push, "field 'testPush'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws rather than passing quietly, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // Every field assigned in the constructor is nulled here, the optional ones included. A field
    // added above needs a matching line here, or its view outlives unbind.
    target.headerPreferences = null;
    target.headerServices = null;
    target.headerLegal = null;
    target.settingsMyTeam = null;
    target.settingsHomeScreen = null;
    target.settingsReview = null;
    target.settingsPushNotifications = null;
    target.settingsShare = null;
    target.settingsFeedback = null;
    target.settingsAbout = null;
    target.settingsFaq = null;
    target.settingsPolicy = null;
    target.settingsTerms = null;
    target.txtVersion = null;
    target.progressView = null;
    target.recyclerViewApps = null;
    target.settingsTVRegion = null;
    target.testPush = null;
  }
}
