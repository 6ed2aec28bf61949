// Stand-in for the Google Mobile Ads initialisation status (passed to the callback only).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
