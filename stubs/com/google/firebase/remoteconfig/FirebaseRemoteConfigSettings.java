// Stand-in for Firebase's remote-config settings: it holds nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /**
     * No fetch interval or timeout setters here, unlike Firebase's builder.
     */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
