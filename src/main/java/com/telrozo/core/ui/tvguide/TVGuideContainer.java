/*
 * Lets a child fragment fetch the TV guide that its parent fragment holds.
 */
package com.telrozo.core.ui.tvguide;

import com.telrozo.core.data.types.TVGuideOld;

public interface TVGuideContainer {

	public TVGuideOld getTvGuide();
}
