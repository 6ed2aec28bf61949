// Stand-in for an Audience Network ad (passed to the listeners).
package com.facebook.ads;

public interface Ad {
}
