// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, served by no
// registry here): only the builder the app calls. The settings carry nothing the stand-in uses.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
