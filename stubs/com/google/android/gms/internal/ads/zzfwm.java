// Stand-in for an obfuscated Google Mobile Ads internal type that ll only stores: no members.
package com.google.android.gms.internal.ads;

public class zzfwm {
}
