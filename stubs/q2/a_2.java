// Stand-in for the native-ad template style (obfuscated name as the callers spell it) and its builder a_3.
package q2;

import android.graphics.Typeface;

public class a_2 {

    public static class a_3 {
        public a_3 e(int backgroundColor) {
            return this;
        }

        public a_3 f(float primaryTextSize) {
            return this;
        }

        public a_3 g(int primaryTextColor) {
            return this;
        }

        public a_3 h(float secondaryTextSize) {
            return this;
        }

        public a_3 i(int secondaryTextColor) {
            return this;
        }

        public a_3 c(float cornerRadius) {
            return this;
        }

        public a_3 d(int tertiaryTextColor) {
            return this;
        }

        public a_3 b(Typeface typeface) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
