/*
 * Binds the team_flag image and team_name text views of a TeamSelectItemAdapter.ItemViewHolder in
 * ButterKnife's binding form, and clears them on unbind.
 */
package com.telrozo.core.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamSelectItemAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
	private TeamSelectItemAdapter.ItemViewHolder target;
	
	public TeamSelectItemAdapter$ItemViewHolder_ViewBinding(TeamSelectItemAdapter.ItemViewHolder target, View source)
	{
		this.target = target;
		
		target.imgFlag = Utils.findRequiredViewAsType(source, R.id.team_flag, "field 'imgFlag'", ImageView.class);
		target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.team_name,"field 'txtTeamName'", TextView.class);
	}
	
	@Override
	public void unbind()
	{
		TeamSelectItemAdapter.ItemViewHolder target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.imgFlag = null;
		target.txtTeamName = null;
	}
}
