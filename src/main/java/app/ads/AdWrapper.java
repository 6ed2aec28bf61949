/*
 * Base for a single ad unit bound to one ad type and entrance type. Subclasses supply readiness,
 * loading and showing, while canShow adds a probability gate read from AdPreference.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import ads.AdLog;
import ads.AdPreference;
import ads.config.NativeAdStyle;

import java.util.Random;

/**
 * 封装单个 Ad
 */
public abstract class AdWrapper {
    public String unitId;
    public int adType;
    public String tag;
    public int entranceType;

    public AdWrapper(int adType, int enType, String unitId) {
        this.adType = adType;
        this.unitId = unitId;
        this.entranceType = enType;
    }

    public abstract boolean isReady();

    public abstract void load();

    public abstract void show(Activity activity, ViewGroup viewGroup);

    public void setNativeAdStyle(NativeAdStyle style) {
    }

    /**
     * With probability 0.3 the bound is 30.0, so 30 of the 100 values from nextInt(100) pass. A
     * probability of 0 or less never passes, and 1 or more skips the roll.
     */
    public boolean canShow() {
        float prob = AdPreference.getInstance().getCurProb(this.adType, this.entranceType);
        if (prob >= 1.0F) {
            return true;
        } else {
            Random random = new Random();
            boolean ret = random.nextInt(100) < 100.0F * prob;
            AdLog.logError("AdWrapper", "canShow check adtype:" + this.adType + ", etType:" + this.entranceType + ", prob:" + prob + ", ret:" + ret);
            return ret;
        }
    }
}
