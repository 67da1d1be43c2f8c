/*
 * Robolectric shadow of Resources whose getBoolean answers from the static FLAGS map when it holds
 * the id, and otherwise calls the real Resources method. FLAGS is shared by every Resources
 * instance and outlives a test, so its entries stay for later tests until they are removed.
 */
package com.telrozo.core.ui;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's R.bool flags as another build of the app sets them: the flags a test puts here, the others as the
 * resources give them. A test using it clears FLAGS when it ends.
 */
@Implements(Resources.class)
public class ShadowFlags extends ShadowResources {
    public static final Map<Integer, Boolean> FLAGS = new HashMap<>();

    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        Boolean flag = FLAGS.get(id);
        // Through reflector, the @Direct method calls the real getBoolean rather than coming back
        // into this shadow.
        return flag != null ? flag : reflector(Booleans.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface Booleans {
        @Direct
        boolean getBoolean(int id);
    }
}
