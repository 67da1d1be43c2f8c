/*
 * Binds the views and resources of HomeActivity's layout into the activity's fields, and clears
 * those view fields again on unbind. The constructor looks up each required view by id under a
 * root view and casts it to the field's type, then reads one dimension and two drawables from the
 * root's context. unbind() must run at most once per binding, after which the activity's view
 * fields are null. The resource-backed fields are set at bind time but are left as they are by
 * unbind().
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.telrozo.core.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or the view has another type; the quoted
     * field name goes into that error message. Fields are assigned in order, so one failure stops
     * binding and leaves the later fields unset.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.sideListView = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'sideListView'", ListView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomView'", BottomNavigationViewEx.class);
        target.bottomMsgPanel = Utils.findRequiredViewAsType(source, R.id.bottom_message_panel, "field 'bottomMsgPanel'", LinearLayout.class);
        target.btnCloseBottomMsg = Utils.findRequiredViewAsType(source, R.id.btn_bottom_msg_close, "field 'btnCloseBottomMsg'", ImageButton.class);
        target.collapseView = Utils.findRequiredView(source, R.id.collapse_view, "field 'collapseView'");
        target.collapseStub = Utils.findRequiredView(source, R.id.collapse_view_stub, "field 'collapseStub'");
        target.rvCompetitions = Utils.findRequiredViewAsType(source, R.id.rv_competitions, "field 'rvCompetitions'", RecyclerView.class);

        // The context comes from the root view, so resources resolve under that view's theme and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.backdropTranslate = res.getDimensionPixelSize(R.dimen.actionbar_filter_collapse_height);
        target.openIcon = ContextCompat.getDrawable(context, R.drawable.filter_menu);
        target.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_white_24dp);
    }

    @Override
    public void unbind() {
        // Reading the target before clearing it lets a second unbind() detect the cleared state
        // and fail rather than act silently.
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are released here; backdropTranslate, openIcon and closeIcon keep
        // their values.
        target.drawer = null;
        target.sideListView = null;
        target.tabLayout = null;
        target.bottomView = null;
        target.bottomMsgPanel = null;
        target.btnCloseBottomMsg = null;
        target.collapseView = null;
        target.collapseStub = null;
        target.rvCompetitions = null;
    }
}
