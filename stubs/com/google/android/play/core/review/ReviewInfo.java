// Stand-in for Play In-App Review's review info: an opaque token.
package com.google.android.play.core.review;

public class ReviewInfo {
}
