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
        bundle.putInt("a", 258);
        // count, key length, key, type 4, value, then zero padding
        assertArrayEquals(new byte[]{0, 1, 0, 0, 0, 1, 'a', 4, 0, 0, 1, 2, 0, 0, 0, 0}, bundle.toBytes());
    }

    private static BinaryBundle move(int from) {
        BinaryBundle move = new BinaryBundle();
        move.putInt("from", from);
        return move;
    }

    /** A new bundle of every type; a bundle (and its nested ones) is written once, as the game does. */
    private static BinaryBundle everyType() {
        BinaryBundle bundle = new BinaryBundle();
        bundle.putString("s", "棋 fen");
        bundle.putBytes("b", new byte[]{1, -2});
        bundle.putLong("l", -5L << 40);
        bundle.putInt("i", -7);
        bundle.putBundleValue("n", move(-1));
        bundle.putBundles("h", new BinaryBundle[]{move(3), move(-1)});
        bundle.putBoolean("t", true);
        bundle.putFloat("f", 1.5f);
        bundle.putIntArray("ia", new int[]{3, -4});
        bundle.putDouble("d", 2.25);
        bundle.putStrings("sa", new String[]{"x", "y"});
        return bundle;
    }

    @Test
    public void everyTypeComesBackWithAndWithoutKeyTable() {
        for (byte[] bytes : Arrays.asList(everyType().toBytes(), everyType().serialize(true))) {
            assertEquals(0, bytes.length % 16);
            BinaryBundle read = BinaryBundle.parse(bytes);
            assertEquals("棋 fen", read.get("s", null));
            assertArrayEquals(new byte[]{1, -2}, (byte[]) read.get("b", null));
            assertEquals(-5L << 40, read.get("l", null));
            assertEquals(-7, read.get("i", null));
            assertEquals(-1, ((BinaryBundle) read.get("n", null)).get("from", null));
            BinaryBundle[] history = (BinaryBundle[]) read.get("h", null);
            assertEquals(2, history.length);
            assertEquals(3, history[0].get("from", null));
            assertEquals(-1, history[1].get("from", null));
            assertEquals(true, read.get("t", null));
            assertEquals(1.5f, read.get("f", null));
            assertArrayEquals(new int[]{3, -4}, (int[]) read.get("ia", null));
            assertEquals(2.25, read.get("d", null));
            assertArrayEquals(new String[]{"x", "y"}, (String[]) read.get("sa", null));
        }
    }

    @Test
    public void damagedInputParsesToNull() {
        BinaryBundle bundle = new BinaryBundle();
        bundle.putString("layout", "position fen 9/9");
        byte[] bytes = bundle.toBytes();

        assertNull(BinaryBundle.parse(Arrays.copyOf(bytes, 12)));
        byte[] unknownType = bytes.clone();
        unknownType[12] = 12;
        assertNull(BinaryBundle.parse(unknownType));
        // a key table of one key, and an entry naming key 5
        assertNull(BinaryBundle.parse(new byte[]{0x40, 1, 0, 0, 0, 1, 'k', 0, 1, 0, 0, 0, 5, 4, 0, 0, 0, 1}));
        assertNull(BinaryBundle.parse(null));
    }
}
