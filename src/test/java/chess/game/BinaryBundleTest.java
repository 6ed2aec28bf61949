/*
 * Checks BinaryBundle's byte format and round trip. Entries are big-endian and the whole output is
 * padded to a multiple of 16 bytes. The test covers the types the game stores (strings, ints,
 * booleans, string arrays and arrays of nested bundles), in both the plain toBytes form and the
 * serialize(true) form with a key table. It also checks that parse answers null, rather than
 * throwing, for cut, unknown-type, bad-key or null input.
 */
package chess.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class BinaryBundleTest {

    @Test
    public void writesBigEndianEntriesPaddedToSixteenBytes() {
        BinaryBundle bundle = new BinaryBundle();
        // 258 is 0x0102, so its four value bytes are 0, 0, 1, 2; the entry ends at byte 12, and
        // four zero bytes pad it to 16.
        bundle.putInt("a", 258);
        // count, key length, key, type 4, value, then zero padding
        assertArrayEquals(new byte[]{0, 1, 0, 0, 0, 1, 'a', 4, 0, 0, 1, 2, 0, 0, 0, 0}, bundle.toBytes());
    }

    private static BinaryBundle move(int from) {
        BinaryBundle move = new BinaryBundle();
        move.putInt("from", from);
        return move;
    }

    /** A bundle of the types the game writes. */
    private static BinaryBundle gameTypes() {
        BinaryBundle bundle = new BinaryBundle();
        // The string mixes a non-ASCII character with ASCII text, so the string encoding has to
        // carry multi-byte characters through.
        bundle.putString("s", "棋 fen");
        bundle.putInt("i", -7);
        bundle.putBundles("h", new BinaryBundle[]{move(3), move(-1)});
        bundle.putBoolean("t", true);
        return bundle;
    }

    @Test
    public void gameTypesComeBackWithAndWithoutKeyTable() {
        // one bundle written twice, its nested ones too
        BinaryBundle bundle = gameTypes();
        for (byte[] bytes : Arrays.asList(bundle.toBytes(), bundle.serialize(true))) {
            // Both forms come out as a whole number of 16-byte blocks.
            assertEquals(0, bytes.length % 16);
            BinaryBundle read = BinaryBundle.parse(bytes);
            assertEquals("棋 fen", read.get("s", null));
            assertEquals(-7, read.get("i", null));
            BinaryBundle[] history = (BinaryBundle[]) read.get("h", null);
            assertEquals(2, history.length);
            assertEquals(3, history[0].get("from", null));
            assertEquals(-1, history[1].get("from", null));
            assertEquals(true, read.get("t", null));
        }
    }

    @Test
    public void stringArrayOutgrowingTheBufferComesBack() {
        // The second element is 2000 'b' characters, far longer than the other entries written
        // here.
        String[] names = {"a", new String(new char[2000]).replace('\0', 'b')};
        BinaryBundle bundle = new BinaryBundle();
        bundle.putStrings("n", names);
        assertArrayEquals(names, (String[]) BinaryBundle.parse(bundle.toBytes()).get("n", null));
    }

    @Test
    public void damagedInputParsesToNull() {
        BinaryBundle bundle = new BinaryBundle();
        bundle.putString("layout", "position fen 9/9");
        byte[] bytes = bundle.toBytes();

        // For the key "layout" the count fills bytes 0-1, the key length 2-5 and the key 6-11, so
        // a 12-byte copy stops just before the type byte.
        assertNull(BinaryBundle.parse(Arrays.copyOf(bytes, 12)));
        byte[] unknownType = bytes.clone();
        // Byte 12 is that entry's type, and the parser does not know type 12.
        unknownType[12] = 12;
        assertNull(BinaryBundle.parse(unknownType));
        // a key table of one key, and an entry naming key 5
        assertNull(BinaryBundle.parse(new byte[]{0x40, 1, 0, 0, 0, 1, 'k', 0, 1, 0, 0, 0, 5, 4, 0, 0, 0, 1}));
        assertNull(BinaryBundle.parse(null));
    }
}
