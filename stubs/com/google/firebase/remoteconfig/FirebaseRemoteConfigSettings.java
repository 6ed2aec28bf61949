package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase's remote-config settings: it holds nothing.
 */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
