// Stand-in for Firebase's app entry point: it only keeps the context that the remote-config
// stand-in reads its defaults xml with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static Context applicationContext;

    public static void initializeApp(Context context) {
        // Only the context is kept here; no app object is made or returned.
        applicationContext = context.getApplicationContext();
    }
}
