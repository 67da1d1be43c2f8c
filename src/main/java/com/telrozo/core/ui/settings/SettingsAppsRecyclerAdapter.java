/*
 * Adapts a list of other apps from the settings response to a RecyclerView. Each row shows the
 * app's name, a check box that is visible when Utils reports the app's identifier as installed,
 * and an icon loaded by image version. The adapter reads straight from the list it was given.
 * AppViewHolder binds its three views through ButterKnife when created.
 */
package com.telrozo.core.ui.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SettingsAppsRecyclerAdapter extends RecyclerView.Adapter
{
	/**
	 * Held by reference, not copied; getItem and getItemCount read it directly, so any position
	 * passed in must be within its bounds.
	 */
	private List<SettingsResponse.AppData> items;
	private Context context;

	public SettingsAppsRecyclerAdapter(Context context, List<SettingsResponse.AppData> items)
	{
		this.items   = items;
		this.context = context;
	}

	public SettingsResponse.AppData getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_app_item, parent, false);
		return new AppViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position)
	{
		final SettingsResponse.AppData item = this.items.get(position);

		AppViewHolder holder = (AppViewHolder) vh;

		// INVISIBLE rather than GONE keeps the check's space in the layout, so rows line up
		// whether or not the app is installed.
		holder.checkAppIcon.setVisibility(Utils.appInstalledOrNot(context, item.getIdentifier()) ? View.VISIBLE : View.INVISIBLE);

      	ImageView imgApp = holder.imgApp;
       	// Line breaks become spaces, so a name such as "Live\nScores" shows as "Live Scores" on
       	// one line.
       	holder.txtAppName.setText(item.getName().replace("\n", " "));

       	// An icon is requested only when an image version is present; the URL is built from that
       	// version at size 120x120, and the placeholder shows until the load completes.
       	if (!TextUtils.isEmpty(item.getImageVersion()))
        {
            Picasso.get().load(ImageUtils.createVersionedImageUrl(imgApp.getContext(), item.getImageVersion(), "120x120")).placeholder(R.drawable.app_placeholder).into(imgApp);
        }
	}

	public static class AppViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.img_app) ImageView imgApp;
		@BindView(R.id.app_installed_check) CheckBox checkAppIcon;
		@BindView(R.id.txt_app_name) TextView txtAppName;

		public AppViewHolder(View v)
		{
			super(v);
			ButterKnife.bind(this, v);
		}
	}
}
