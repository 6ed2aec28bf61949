package utils;

import util.BitmapUtils;

/**
 * BitmapUtils under the name the avatar import calls.
 */
public class ImageUtils extends BitmapUtils {
}
