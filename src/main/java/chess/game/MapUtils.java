/*
 * One static lookup that unboxes a map value or returns a default; a null map throws
 * NullPointerException.
 */
package chess.game;

import java.util.Map;

public class MapUtils {

    /**
     * The value for key, or def when the key is absent or maps to null.
     */
    public static int getInt(Map<String, Integer> map, String key, int def) {
        Integer value = map.get(key);
        return value == null ? def : value;
    }
}
