// Stand-in for Xiaomi's GetApps install-referrer API (not served), an optional library of the served AppsFlyer SDK.
// AppsFlyer's classes name this listener, and the JVM that runs the tests resolves it when AppsFlyer starts (Android
// would not until it is used). The referrer client is not stood in for: AppsFlyer looks for it and, not finding it,
// does not use this referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
