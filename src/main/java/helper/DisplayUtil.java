package helper;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    /**
     * The status bar height in pixels, 0 if the system does not tell it.
     */
    public static int getSystemBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
