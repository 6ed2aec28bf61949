/*
 * Holds an embedded JSON info object, recovered in the constructor by AES-decrypting a constant
 * with a key taken from the app signature, and serves its string values by key. A null or empty
 * decryption result sets valid to false and leaves json null. If the text does not parse, json
 * stays null and valid keeps its initial true. getInfo reads from the parsed object, and parseJson
 * parses the stored text again to rebuild it.
 */
package ads;

import android.content.Context;

import com.galnono.AdUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerInfo {
    public JSONObject json;
    public String jsonText;
    public int level;
    /**
     * Starts true; only the constructor's empty-text branch sets it to false.
     */
    public boolean valid = true;

    /**
     * The constructor reads this context's signature to build the decryption key.
     */
    public Context context;

    public InnerInfo(Context context) {
        this.context = context;
        // decrypted with the first 16 bytes of the app signature
        jsonText = AdUtils.aesDecrypt("E/VNkTbN1xwqG8eihl0t/KfcB8znqVQJx4oNwED2JyMjiLophv/F+zkIQLxVyfp4xDFVQWXgDxb1WPpFEVk6FlLAZlnaojF043CrsJuXvZozZ27ZhjSAxzsnFHluc9QkhO1WYQcneqyVSLxC5TYeS3LzFh+otMnM37Q1vgArwKaHr3HhKYpdE4D1TNGYsU8px/rd7Wup6Lu/75SzQ5l3/fu8rKCzgK+kzJTWmJBtQFUaWwJTs9CEi9M5+cEN2MDfCPdAKkW+7H1uzd3J5OMwzaIvJqZpTkpQg2gBOPPc1esWoIZm0w1tOa5dVWDMda16SD4v825G2b6/04bd7kHg2pe3U5glfVLnnR0+RlpQORB4j7OMV/tk5Pa/Yvnt+pVtwGDvf76k0Dvlgj6CsytqpCOIuimG/8X7OQhAvFXJ+nicpHnisfLuLfpZ05sdR3yNB7o0MMoH5ZpS0SaFEg4Ytp13LQIAmxuCEVi6VkVOZt1tzIA6OlRCq86+xvoYpud8tLi9vPjlWBkOElbHPlS633fTXuieco2WUybikmomJN0eYpB3Lk0uf6PepJDCs+mpG3uC7cHPjzJuNUjlOlI5uZWWPEdtUmWC6QzayNDSqwV8JfBHuKlVSMBfvrkYOYoUgj42YbzHyqzZoqQnjaWskNYubXjl5n2K1j1HWQJ+PzUkpDu/eumDlDZ5ywCd8Rwje3x8U/UrKLY94XyvJkxtII8njA3oxfSFcgCn9QqocYTf1pFju3KEiUlB1sRMtBX4irIx9iiqH4YY7ZMFGUnuziVGSIMMb2yJ28+SAi2EarxxYr8AAkdvzEWTHsm4Q5NFU77/19vPKgPzVYvCFk8eXpV5Nrd4UsCSqtkApH7ecrEPGMqs4vsD1yMPBBTtvLyiNiyilKkVVh9ER41jsVv01iOQ7pGnaIcKSVNAoB64hYKRVs/z5I1vpiF1rfcmU7U6sHghhrnuX+znkKN1SDQbDVL5M1e8lkpEan4L8hrl1L1W4xXffPyb1nM7pj9HOoF0U77/19vPKgPzVYvCFk8eXq9j4YTG8MQZGfCvDXegY+SCGhWcHBTSqSn6r0onXwTiAFI057Fo+gZAiYUeRXkePjQY/cSjSm+kG++ssxb2KVjf1pFju3KEiUlB1sRMtBX4Xyi3Tvt9mJenPnWVAISxnyVGSIMMb2yJ28+SAi2EarxA2eQf/BTqgWtLIwEnHB657twBnYOvxZJQDGId0oNLnI9cVQqMPiFy8ts2AnwfXz94ND8p9XcKLI7sJ6o0HqE52OoPdjv8WooFdVFtiOy2Bi9YQQuJQWK7yMUc8IY+drgkZTPx7CizVYfOkCdF+m2h6Fp3pCu62wSt5osDmGJXTdey80E5mppw1Rb0UaYDcyr6QoFVWSJ73qUApG2orZVLQBI6FSbp48XeEziwsfuO0Sj8bQZNQahad/Ayfcwfr45Z1DryYlAP7wcYSiRg4oTCrg3GH5v7u27gPA87dPMH8ZZiiSgMt0HSziDTP6OnKjqBU0U8u+41yz+IJ02MmBTqXrATygi7BnKj4tufKvQnveYhm7xQaVfqrblFw/EVlcgdMiWWrx18RHWYlNdtxABUgT5IujSnuBrspuKbj4tYHpevX1MQ5hro1cfA4ypNdXMvS/TgXtUVadlbzJ5Ee8p5gLrxVsTJDw8lBYGXWxkDT0wW7zMVf7wl7ej94us/tyPEcCr+h3XG7rdpb3xFb8okDTF+2XnFfWolBtVPeOvNHiDx0UG/OOW5dr86mmmYaXZX48Tsuzs992Lb3aTRkFOkwTO5nzB82GujODZrkV/zCuShFIrnDHRgXdxdUsxuY9qcfQLqjt/vVG36OESlFrMoz4pRfkXfc8K1LLYaJm1acTDpxXaRieqVOVmKYKssXrSc2QNR6UjslRwdt2FaxRPM2gj9oupbH63AEnYcDuuMLNiW8dV65LjAQuXXAxQb37BB7d53K2NRSFeWKxOtAV6Dx4lJxfDrwSdzteKApt48/7TLEE4KEbmt0m+rPxrdHDgt2HqUokHWLT7OmFQ/6V2wXMQ+jB5xUUuy95TG8pMUl4O9HKZTCIR8Crb2REereZCjIVbK5HWgAVkujPFBlK/mHvQ/nAYp5cUC34iTixcfK/L0iFGJzV45a40Sp5qrdP6/wAyRBIm4ykTiPAKrXLxIWjofMqM8JMEvewF/Orm5MNQF39GXesITJ7ZD/P0qeq64bIF0vFTWW3tzMtQVncLHgAA0VKo2mPqUhooKsqF6uQtVNxSIHxP4tiXOcCLz1UlJIiYdNpXuFIPzgl5vbA/wXOVpluI7WDGFeq/v8bToHP50CQQBDNWxPFk5n7Rit9QDTllSStuxw/QGraCHjXlSHG6SyGlqUwNJhAOhFsJzmh8rPqV1LIpC2OLEIXNdQCCWMDLZLdfk2ZrzLukjIcZ77cD88F9gbG5VA1gQdYMRtqlWBDv3SjhqeO2Ue5z8ur3q0BCtZLMaEOSYsn4YWsAX+/xnDU7CfU2MhQg9pgLjuSFQmO/GwmarMPYOMqEicr41umZcYoXo2Re/MsA8cKK6xS1Pbge4MM4JwzIl1rUDXBpEvi2fno3usCyqhziaDwg1umZcYoXo2Re/MsA8cKK6JIXXVuy3mi/2v+nk+yJNIE3iLhDfAsvY8ZDp5FJzz6a10yR9Z/Mnm8sNq42kReSXpMVmSi8xwCCRcmCP0aC8ufMmDYO8Og0ic/WU0ajoj6/pMoFNMLSNtvo0r8XNW1e8Vc0bTOoo2y4qjg6LUGDtIwit2BcgHF+sqpHFgClyxFWISgd9YFXWcetlyqi2KKGGbdAKxOKDY2XqkSNEWT+CCmKUGFoP5XH27GviMjYZDfbczdhPCKycD96xepbst1CG+usC88MtY0vU4XRW44gQztJVSIwfEIQkXlVlqpX2GkiuEK169N6uFS/ggJ69uAoJp5FTtZ7LEJ78T6mh2ITG3yJ1//jqHGiO6jNaH4gTJBresskOAsUh6aZue2gso6tPurMJUzZi5m29WLeoqS9v+n3L8LQIuQUEDYi4qvMoJ67vXQqmMRQjxmjp2KJ4oMGvpviS3a4tUZz/q5QKhIRlYQaFfttp5j1j7ndLetghflYjEHzDk/HjxxXF7xpyR/stJCWJjz/Bg0cMZv58aOMQkfTZ7Y2Mr/WvmCKBT7d1etrAp+tI8512bmaTaOaKYvqim719U8AJIHqkEgn+P/lS/uJ4X7vJ6+IyJ3h4ccIcYEBMKj+WzA1S9yGAgm9U+Fpr8Zp178gHg6+EdQE5F634Z05FVyKM65XoZ0ZTsO/Ydmc=", Arrays.copyOfRange(AdUtils.getSignature(context), 0, 16));
        // A null or empty result skips parsing entirely, so json remains null and every getInfo
        // call returns null.
        if (jsonText == null || jsonText.isEmpty()) {
            AdLog.logError("innerInfo", "initIdMap, invalid jsonstr");
            AdLog.logError("innerInfo", "invalid app");
            valid = false;
        }
        else {
            try {
                json = new JSONObject(jsonText);
                valid = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getInfo(String key) {
        // Until a parse succeeds json is null, so every lookup returns null.
        if (json == null) return null;
        try {
            // getString throws for a missing key, and the catch below turns that into a null
            // return as well. Only the key is logged, never the value.
            String value = json.getString(key);
            AdLog.logError("innerInfo", "getinfo key " + key);
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This reports the flag as last set by the constructor or parseJson.
     */
    public boolean isValid() {
        return valid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Parses the text kept from construction again and sets valid to true on success. On failure
     * json keeps whatever object it held before.
     */
    public void parseJson() {
        try {
            // Each successful call builds a fresh JSONObject that replaces the earlier one, so
            // lookups afterwards read the new object.
            json = new JSONObject(jsonText);
            valid = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
