/*
 * Keeps the country from AdPreference until refresh gets a different one from AdUtils; a new value
 * is written back to AdPreference with the current wall-clock time before it is passed to the
 * listener, so stored state is updated before the callback runs.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.galnono.AdUtils;

/**
 * The country the ad rule is matched against. It works offline: the country stored in
 * AdPreference, else the one of the locale; refresh reads the locale again and reports a change.
 */
public class CountryDetector {
    public Context context;
    public CountryListener listener;
    public String countryCode;

    public interface CountryListener {
        void onCountryDetected(String country);
    }

    public CountryDetector(Context context, CountryListener listener) {
        this.context = context;
        this.listener = listener;
        countryCode = AdPreference.getInstance().getCountry();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void refresh() {
        String country = AdUtils.getCountryZipCode(context);
        // An empty result, or one equal ignoring case, changes nothing: "us" after "US" fires no
        // callback.
        if (TextUtils.isEmpty(country) || country.equalsIgnoreCase(countryCode)) {
            return;
        }
        countryCode = country;
        AdPreference.getInstance().setAdCountry(country);
        AdPreference.getInstance().setCountryTimestamp(System.currentTimeMillis());
        listener.onCountryDetected(country);
    }
}
