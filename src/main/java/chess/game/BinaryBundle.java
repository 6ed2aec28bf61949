/*
 * Holds keyed, typed values in the order they were put, and converts them to and from a compact
 * big-endian byte format. The put methods fill values and keys. serialize or toBytes then walks
 * keys through writeEntries, whose per-type writers append a key, a one-byte type tag and a value
 * to a shared growable buffer, advancing writePos as they go. Nested bundles are encoded into
 * their own buffers and embedded as length-prefixed blobs. parse reverses this: an optional key
 * table, then readEntries, where each reader returns a pair of next offset and decoded value, and
 * any failure makes parse return null.
 */
package chess.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BinaryBundle {
    public class TypedEntry {
        public Object value;
        public int type;

        public TypedEntry(Object value, int type) {
            this.value = value;
            this.type = type;
        }
    }

    /**
     * capacity must match buffer.length, because ensureCapacity compares against capacity and
     * copies that many bytes out of buffer.
     */
    public byte[] buffer;
    /**
     * values holds the latest entry per key, while keys keeps put order and drives both key-table
     * building and writing; a key put twice appears twice in keys, so writeEntries emits it twice,
     * each time with the value from the later put.
     */
    public HashMap<String, TypedEntry> values = new HashMap<>();
    public ArrayList<String> keys = new ArrayList<>();
    public ArrayList<String> externalKeys = null;
    /**
     * Next free byte in buffer; every entry writer reads it and stores the advanced position back.
     */
    public int writePos = 0;
    public int capacity = 0;
    /**
     * One shared instance, thrown by checkBounds and for an unknown type tag; parse catches it and
     * returns null.
     */
    public Exception parseError = new Exception("invalid");

    /**
     * The argument is the total length needed, not an increment, since callers pass offset plus
     * size. Growth happens only when that exceeds capacity, and the whole old buffer is copied
     * across, bytes written past writePos included. With capacity 1024 and a need of 1030, the new
     * buffer is 1024 + 1030 + 1024 = 3078 bytes.
     */
    public final void ensureCapacity(int needed) {
        int oldCapacity = this.capacity;
        if (oldCapacity < needed) {
            byte[] grown = new byte[(oldCapacity + needed + 1024)];
            this.capacity += needed + 1024;
            System.arraycopy(this.buffer, 0, grown, 0, oldCapacity);
            this.buffer = grown;
        }
    }

    /**
     * Each write helper takes an offset and returns the offset just past what it wrote, so callers
     * chain them by storing the result back into writePos; only the low 8 bits of b are kept.
     */
    public final int writeByte(int offset, int b) {
        ensureCapacity(offset + 1);
        this.buffer[offset] = (byte) (b & 255);
        return offset + 1;
    }

    /**
     * Big-endian: 0x1234 at offset 0 becomes bytes 0x12, 0x34 and returns 2; bits above the low 16
     * are dropped.
     */
    public final int writeShort(int offset, int value) {
        ensureCapacity(offset + 2);
        this.buffer[offset] = (byte) ((value >> 8) & 255);
        this.buffer[offset + 1] = (byte) (value & 255);
        return offset + 2;
    }

    /**
     * Most significant byte first, so 258 becomes 00 00 01 02.
     */
    public final int writeInt(int offset, int value) {
        ensureCapacity(offset + 4);
        this.buffer[offset] = (byte) ((value >> 24) & 255);
        this.buffer[offset + 1] = (byte) ((value >> 16) & 255);
        this.buffer[offset + 2] = (byte) ((value >> 8) & 255);
        this.buffer[offset + 3] = (byte) (value & 255);
        return offset + 4;
    }
    /**
     * Capacity for all eight bytes is reserved before either half is written; the high word goes
     * first, so the whole value is big-endian.
     */
    public final int writeLong(int offset, long value) {
        ensureCapacity(offset + 8);
        writeInt(offset, (int) ((value >> 32) & 4294967295L));
        writeInt(offset + 4, (int) (value & 4294967295L));
        return offset + 8;
    }
    /**
     * A 4-byte length, then the raw bytes; null and empty arrays both become a bare zero length,
     * which readBytes turns back into null. Three bytes at offset 10 fill 10 to 16 and return 17.
     */
    public final int writeBytes(int offset, byte[] bytes) {
        int length = bytes == null ? 0 : bytes.length;
        ensureCapacity((offset + length) + 4);
        int pos = writeInt(offset, length);
        if (length > 0) {
            System.arraycopy(bytes, 0, this.buffer, pos, length);
        }
        return pos + length;
    }
    /**
     * UTF-8 in the writeBytes layout; a value FileStore.isEmpty accepts is written as zero length,
     * and if encoding throws nothing is written and offset comes back unchanged.
     */
    public final int writeString(int offset, String value) {
        byte[] bytes = null;
        try {
            if (!FileStore.isEmpty(value)) {
                bytes = value.getBytes("UTF-8");
            }
            return writeBytes(offset, bytes);
        } catch (Exception unused) {
            return offset;
        }
    }
    public final int writeIntArray(int offset, int[] values) {
        // The reservation is exact, a count plus four bytes per element: three ints at offset 0
        // need 16 bytes.
        ensureCapacity(offset + 4 + (values.length * 4));
        int pos = writeInt(offset, values.length);
        for (int value : values) {
            pos = writeInt(pos, value);
        }
        return pos;
    }

    public final int writeStringArray(int offset, String[] values) {
        // Only four bytes per string are reserved here; each writeString call reserves its own
        // payload as it goes.
        ensureCapacity((values.length * 4) + offset + 4);
        int pos = writeInt(offset, values.length);
        for (String value : values) {
            pos = writeString(pos, value);
        }
        return pos;
    }

    /**
     * Gives each distinct key an index in first-seen order: this bundle's own keys first, then
     * those of nested bundles and bundle-array elements, depth first. keyIndex is shared by the
     * whole tree, so a key used at several levels gets one index. Keys a and b, with b holding a
     * child of a and c, give a=0, b=1, c=2.
     */
    public final void buildKeyTable(ArrayList<String> keyTable, HashMap<String, Integer> keyIndex) {
        for (int i = 0; i < this.keys.size(); i++) {
            String key = this.keys.get(i);
            // A key counts as new when MapUtils.getInt, given default -1, yields a negative index.
            if (MapUtils.getInt(keyIndex, key, -1) < 0) {
                keyTable.add(key);
                keyIndex.put(key, keyTable.size() - 1);
            }
        }
        for (int i = 0; i < this.keys.size(); i++) {
            String key = this.keys.get(i);
            TypedEntry entry = this.values.get(key);
            int type = entry.type;
            if (type == TYPE_BUNDLE) {
                ((BinaryBundle) entry.value).buildKeyTable(keyTable, keyIndex);
            } else if (type == TYPE_BUNDLE_ARRAY) {
                for (BinaryBundle child : (BinaryBundle[]) entry.value) {
                    child.buildKeyTable(keyTable, keyIndex);
                }
            }
        }
    }

    /**
     * A 2-byte entry count, then each entry in keys order. A fresh 1024-byte buffer is made only
     * when buffer is null, so serialize can write the key table first and the entries follow at
     * writePos. Parents clear a child's buffer so it starts at 0. A null keyIndex writes keys as
     * strings, otherwise as int indexes.
     */
    public final byte[] writeEntries(HashMap<String, Integer> keyIndex) {
        if (this.buffer == null) {
            this.buffer = new byte[1024];
            this.capacity = this.buffer.length;
            this.writePos = 0;
        }
        // Written as a short, so only the low 16 bits of keys.size() are kept.
        this.writePos = writeShort(this.writePos, this.keys.size());
        for (int i = 0; i < this.keys.size(); i++) {
            String key = this.keys.get(i);
            TypedEntry entry = this.values.get(key);
            int type = entry.type;
            if (type == TYPE_STRING) {
                writeStringEntry(key, (String) entry.value, keyIndex);
            } else if (type == TYPE_BYTES) {
                writeBytesEntry(key, (byte[]) entry.value, keyIndex);
            } else if (type == TYPE_LONG) {
                writeLongEntry(key, (Long) entry.value, keyIndex);
            } else if (type == TYPE_INT) {
                writeIntEntry(key, (Integer) entry.value, keyIndex);
            } else if (type == TYPE_BUNDLE) {
                putBundle(key, (BinaryBundle) entry.value, keyIndex);
            } else if (type == TYPE_BUNDLE_ARRAY) {
                putBundleArray(key, (BinaryBundle[]) entry.value, keyIndex);
            } else if (type == TYPE_BOOLEAN) {
                writeBoolean(key, (Boolean) entry.value, keyIndex);
            } else if (type == TYPE_FLOAT) {
                writeFloatEntry(key, (Float) entry.value, keyIndex);
            } else if (type == TYPE_INT_ARRAY) {
                writeIntArrayEntry(key, (int[]) entry.value, keyIndex);
            } else if (type == TYPE_DOUBLE) {
                writeDoubleEntry(key, (Double) entry.value, keyIndex);
            } else if (type != TYPE_STRING_ARRAY) {
                // A type that no put method produces ends serialization with null.
                return null;
            } else {
                putStringArrayEntry(key, (String[]) entry.value, keyIndex);
            }
        }
        // pad the output with zeros to a multiple of 16 bytes
        int remainder = this.writePos % 16;
        // Example: writePos 37 leaves remainder 5, so 11 zero bytes bring it to 48. Readers skip
        // this padding, nested blobs by their length prefix and the top level by ignoring trailing
        // bytes.
        if (remainder > 0) {
            int padding = 16 - remainder;
            ensureCapacity(padding + this.writePos);
            while (padding > 0) {
                this.buffer[this.writePos] = 0;
                this.writePos++;
                padding--;
            }
        }
        // Returns a copy trimmed to writePos, not the buffer itself.
        return Arrays.copyOfRange(this.buffer, 0, this.writePos);
    }



    /**
     * Key names are written inline as strings at each entry, with no key table.
     */
    public byte[] toBytes() {
        return serialize(false);
    }

    /**
     * Always starts from a new 1024-byte buffer at position 0, discarding earlier output. With
     * withKeyIndex, keys from the whole tree are written once as strings after a flagged count,
     * and every entry then names its key by a 4-byte index.
     */
    public byte[] serialize(boolean withKeyIndex) {
        this.buffer = new byte[1024];
        this.capacity = 1024;
        this.writePos = 0;
        if (!withKeyIndex) {
            return writeEntries(null);
        }
        ArrayList<String> keyTable = new ArrayList<>();
        HashMap<String, Integer> keyIndex = new HashMap<>();
        buildKeyTable(keyTable, keyIndex);
        // the 0x4000 flag marks a leading key table; entries then refer to keys by index
        this.writePos = writeShort(this.writePos, keyTable.size() | 16384);
        for (int i = 0; i < keyTable.size(); i++) {
            this.writePos = writeString(this.writePos, keyTable.get(i));
        }
        return writeEntries(keyIndex);
    }

    /**
     * One-byte tags on the wire; readEntries switches on the same values, so changing one breaks
     * decoding of data already written.
     */
    private static final int TYPE_STRING = 1;
    private static final int TYPE_BYTES = 2;
    private static final int TYPE_LONG = 3;
    private static final int TYPE_INT = 4;
    private static final int TYPE_BUNDLE = 5;
    private static final int TYPE_BUNDLE_ARRAY = 6;
    private static final int TYPE_BOOLEAN = 7;
    private static final int TYPE_FLOAT = 8;
    private static final int TYPE_INT_ARRAY = 9;
    private static final int TYPE_DOUBLE = 10;
    private static final int TYPE_STRING_ARRAY = 11;

    /**
     * Must match what readKey expects: a string when there is no table, otherwise the int index,
     * so buildKeyTable must already have run over the same tree.
     */
    public final void writeKey(String key, HashMap<String, Integer> keyIndex) {
        if (keyIndex == null) {
            this.writePos = writeString(this.writePos, key);
        } else {
            this.writePos = writeInt(this.writePos, MapUtils.getInt(keyIndex, key, -1));
        }
    }

    /**
     * Every entry writer uses the same order (key, type tag, value) and advances writePos;
     * readEntries reads them back in that order.
     */
    public final void writeStringEntry(String key, String value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_STRING);
        this.writePos = writeString(this.writePos, value);
    }

    public final void putStringArrayEntry(String key, String[] values, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_STRING_ARRAY);
        this.writePos = writeStringArray(this.writePos, values);
    }

    public final void writeBytesEntry(String key, byte[] bytes, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_BYTES);
        this.writePos = writeBytes(this.writePos, bytes);
    }

    public final void writeLongEntry(String key, long value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_LONG);
        this.writePos = writeLong(this.writePos, value);
    }

    public final void writeIntEntry(String key, int value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_INT);
        this.writePos = writeInt(this.writePos, value);
    }

    public final void putBundle(String key, BinaryBundle bundle, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_BUNDLE);
        // The nested bundle is stored as a length-prefixed blob of its own entries, padding
        // included, keyed through the same map, and written afresh each time.
        bundle.buffer = null;
        // Clearing the child's buffer makes its writeEntries start at offset 0 in its own buffer.
        this.writePos = writeBytes(this.writePos, bundle.writeEntries(keyIndex));
    }

    /**
     * An element count, then each element as its own length-prefixed blob, which readBundleArray
     * walks by those lengths.
     */
    public final void putBundleArray(String key, BinaryBundle[] bundles, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_BUNDLE_ARRAY);
        this.writePos = writeInt(this.writePos, bundles.length);
        for (BinaryBundle bundle : bundles) {
            bundle.buffer = null;
            this.writePos = writeBytes(this.writePos, bundle.writeEntries(keyIndex));
        }
    }

    public final void writeBoolean(String key, boolean value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_BOOLEAN);
        this.writePos = writeByte(this.writePos, value ? 1 : 0);
    }

    /**
     * Stored as the text of Float.toString, not as raw bits; readFloat parses it back.
     */
    public final void writeFloatEntry(String key, Float value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_FLOAT);
        this.writePos = writeString(this.writePos, Float.toString(value));
    }

    public final void writeIntArrayEntry(String key, int[] values, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_INT_ARRAY);
        this.writePos = writeIntArray(this.writePos, values);
    }

    /**
     * Stored as the text of Double.toString; readDouble parses it back.
     */
    public final void writeDoubleEntry(String key, Double value, HashMap<String, Integer> keyIndex) {
        writeKey(key, keyIndex);
        this.writePos = writeByte(this.writePos, TYPE_DOUBLE);
        this.writePos = writeString(this.writePos, Double.toString(value));
    }

    /**
     * Each reader checks bounds first and returns {offset after the value, value}; readShort16 and
     * readInt32 do no checking of their own.
     */
    public final Object[] readShort(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 2);
        return new Object[]{offset + 2, readShort16(data, offset)};
    }

    /**
     * Unsigned, 0 to 65535, so a header of 0x4001 reads as 16385.
     */
    public final int readShort16(byte[] data, int offset) {
        return ((data[offset] & 255) << 8) | (data[offset + 1] & 255);
    }

    public final Object[] readByte(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 1);
        return new Object[]{offset + 1, data[offset]};
    }

    public final Object[] readInt(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 4);
        return new Object[]{offset + 4, readInt32(data, offset)};
    }

    /**
     * ORs in each of the first three bytes and shifts left, then ORs in the fourth. For 00 00 01
     * 02 the third step gives 256, and the result is 258.
     */
    public final int readInt32(byte[] data, int offset) {
        int value = 0;
        for (int i = 0; i < 3; i++) {
            value = (value | ((data[i + offset] & 255))) << 8;
        }
        return value | (data[offset + 3] & 255);
    }

    public final Object[] readLong(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 8);
        return new Object[]{offset + 8, readLong64(data, offset)};
    }

    /**
     * The low word is masked to 32 bits so its sign extension cannot set the upper half; the high
     * word's extension bits are shifted out by the 32-bit shift.
     */
    public final long readLong64(byte[] data, int offset) {
        return ((((long) readInt32(data, offset)) & -1) << 32) | (((long) readInt32(data, offset + 4)) & 4294967295L);
    }

    /**
     * Bounds are checked twice, for the length field and then for the payload; a zero length
     * yields null, matching how writeBytes stores null.
     */
    public final Object[] readBytes(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 4);
        int length = readInt32(data, offset);
        checkBounds(data, offset + 4 + length);
        return new Object[]{offset + 4 + length, length == 0 ? null : Arrays.copyOfRange(data, offset + 4, offset + 4 + length)};
    }

    /**
     * Decodes UTF-8; a zero-length field comes back as null, not as an empty string.
     */
    public final Object[] readString(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 4);
        int length = readInt32(data, offset);
        checkBounds(data, offset + 4 + length);
        return new Object[]{offset + 4 + length, length == 0 ? null : new String(data, offset + 4, length, "UTF-8")};
    }

    /**
     * A null or unparsable string gives 0.0, and the position still moves past the field.
     */
    public final Object[] readDouble(byte[] data, int offset) throws Exception {
        Object[] read = readString(data, offset);
        try {
            read[1] = Double.parseDouble((String) read[1]);
        } catch (Exception unused) {
            read[1] = 0.0;
        }
        return read;
    }

    public final Object[] readFloat(byte[] data, int offset) throws Exception {
        Object[] read = readString(data, offset);
        try {
            read[1] = Float.parseFloat((String) read[1]);
        } catch (Exception unused) {
            read[1] = 0.0f;
        }
        return read;
    }

    /**
     * With a table, an out-of-range index throws from ArrayList.get, which parse turns into null.
     */
    public final Object[] readKey(byte[] data, int offset, ArrayList<String> keyTable) throws Exception {
        if (keyTable == null) {
            return readString(data, offset);
        }
        Object[] read = readInt(data, offset);
        read[1] = keyTable.get((Integer) read[1]);
        return read;
    }

    /**
     * The whole array is bounds-checked at once: a count of 3 at offset 10 needs at least 26
     * bytes.
     */
    public final Object[] readIntArray(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 4);
        int count = readInt32(data, offset);
        int end = offset + 4 + (count * 4);
        checkBounds(data, end);
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readInt32(data, offset + 4 + (i * 4));
        }
        return new Object[]{end, values};
    }

    /**
     * Each element is bounds-checked by readString as it is read.
     */
    public final Object[] readStringArray(byte[] data, int offset) throws Exception {
        checkBounds(data, offset + 4);
        int count = readInt32(data, offset);
        String[] values = new String[count];
        int pos = offset + 4;
        for (int i = 0; i < count; i++) {
            Object[] read = readString(data, pos);
            pos = (Integer) read[0];
            values[i] = (String) read[1];
        }
        return new Object[]{pos, values};
    }
    /**
     * The mirror of writeEntries. Each decoded value goes through the matching put method, so keys
     * and values are rebuilt in stream order, and the put filters still apply: empty strings and
     * empty string arrays are dropped. Returns {position after the last entry, this}; trailing
     * padding is not consumed.
     */
    public final Object[] readEntries(byte[] data, int offset, ArrayList<String> keyTable) throws Exception {
        Object[] read = readShort(data, offset);
        int pos = (Integer) read[0];
        int count = (Integer) read[1];
        for (int i = 0; i < count; i++) {
            Object[] keyRead = readKey(data, pos, keyTable);
            int typePos = (Integer) keyRead[0];
            String key = (String) keyRead[1];
            Object[] typeRead = readByte(data, typePos);
            int valuePos = (Integer) typeRead[0];
            // The tag is read as a signed byte; anything outside 1 to 11 throws parseError.
            switch ((Byte) typeRead[1]) {
                case TYPE_STRING:
                    read = readString(data, valuePos);
                    putString(key, (String) read[1]);
                    break;
                case TYPE_BYTES:
                    read = readBytes(data, valuePos);
                    putBytes(key, (byte[]) read[1]);
                    break;
                case TYPE_LONG:
                    read = readLong(data, valuePos);
                    putLong(key, (Long) read[1]);
                    break;
                case TYPE_INT:
                    read = readInt(data, valuePos);
                    putInt(key, (Integer) read[1]);
                    break;
                case TYPE_BUNDLE:
                    // The child is parsed in place, then the position is set from the blob length,
                    // so the child's padding is skipped.
                    int length = (Integer) readInt(data, valuePos)[1];
                    BinaryBundle child = new BinaryBundle();
                    read = child.readEntries(data, valuePos + 4, keyTable);
                    putBundleValue(key, (BinaryBundle) read[1]);
                    read[0] = (valuePos + 4) + length;
                    break;
                case TYPE_BUNDLE_ARRAY:
                    read = readBundleArray(data, valuePos, keyTable);
                    putBundles(key, (BinaryBundle[]) read[1]);
                    break;
                case TYPE_BOOLEAN:
                    read = readByte(data, valuePos);
                    // Only a byte of exactly 1 reads as true.
                    putBoolean(key, (Byte) read[1] == 1);
                    break;
                case TYPE_FLOAT:
                    read = readFloat(data, valuePos);
                    putFloat(key, (Float) read[1]);
                    break;
                case TYPE_INT_ARRAY:
                    read = readIntArray(data, valuePos);
                    putIntArray(key, (int[]) read[1]);
                    break;
                case TYPE_DOUBLE:
                    read = readDouble(data, valuePos);
                    putDouble(key, (Double) read[1]);
                    break;
                case TYPE_STRING_ARRAY:
                    read = readStringArray(data, valuePos);
                    putStrings(key, (String[]) read[1]);
                    break;
                default:
                    throw parseError;
            }
            pos = (Integer) read[0];
        }
        return new Object[]{pos, this};
    }

    /**
     * Each element's length prefix, not where its entries end, decides where the next element
     * starts.
     */
    public final Object[] readBundleArray(byte[] data, int offset, ArrayList<String> keyTable) throws Exception {
        checkBounds(data, offset + 4);
        Object[] read = readInt(data, offset);
        int pos = (Integer) read[0];
        int count = (Integer) read[1];
        BinaryBundle[] bundles = new BinaryBundle[count];
        for (int i = 0; i < count; i++) {
            BinaryBundle child = new BinaryBundle();
            int length = (Integer) readInt(data, pos)[1];
            int start = pos + 4;
            child.readEntries(data, start, keyTable);
            pos = start + length;
            bundles[i] = child;
        }
        return new Object[]{pos, bundles};
    }


    /**
     * end is exclusive: reading 4 bytes at offset 6 needs data.length of at least 10.
     */
    public final void checkBounds(byte[] data, int end) throws Exception {
        if (data.length < end) {
            throw this.parseError;
        }
    }

    /**
     * Returns null on any exception, including short data, bad tags, bad key indexes and null
     * data. Without a key table, entries are read from offset 0, so the header short is read again
     * as the entry count.
     */
    public static BinaryBundle parse(byte[] data) {
        try {
            BinaryBundle bundle = new BinaryBundle();
            Object[] header = bundle.readShort(data, 0);
            int pos = (Integer) header[0];
            int count = (Integer) header[1];
            ArrayList<String> keyTable = null;
            // a count of 0x4000 or more means a key table precedes the entries
            if (count >= 16384) {
                // 16387 & 16383 leaves 3 keys.
                count &= 16383;
                keyTable = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Object[] keyRead = bundle.readString(data, pos);
                    keyTable.add((String) keyRead[1]);
                    pos = (Integer) keyRead[0];
                }
            }
            bundle.readEntries(data, keyTable == null ? 0 : pos, keyTable);
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A value FileStore.isEmpty accepts is not stored, so its key is neither kept nor written.
     */
    public void putString(String key, String value) {
        if (!FileStore.isEmpty(value)) {
            this.values.put(key, new TypedEntry(value, TYPE_STRING));
            this.keys.add(key);
        }
    }

    public void putBytes(String key, byte[] value) {
        this.values.put(key, new TypedEntry(value, TYPE_BYTES));
        this.keys.add(key);
    }

    public void putLong(String key, long value) {
        this.values.put(key, new TypedEntry(value, TYPE_LONG));
        this.keys.add(key);
    }

    public void putInt(String key, int value) {
        this.values.put(key, new TypedEntry(value, TYPE_INT));
        this.keys.add(key);
    }

    /**
     * A null bundle is skipped, so its key is never written.
     */
    public void putBundleValue(String key, BinaryBundle value) {
        if (value != null) {
            this.values.put(key, new TypedEntry(value, TYPE_BUNDLE));
            this.keys.add(key);
        }
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, new TypedEntry(value, TYPE_BOOLEAN));
        this.keys.add(key);
    }

    public void putFloat(String key, float value) {
        this.values.put(key, new TypedEntry(value, TYPE_FLOAT));
        this.keys.add(key);
    }

    public void putIntArray(String key, int[] value) {
        this.values.put(key, new TypedEntry(value, TYPE_INT_ARRAY));
        this.keys.add(key);
    }

    public void putDouble(String key, double value) {
        this.values.put(key, new TypedEntry(value, TYPE_DOUBLE));
        this.keys.add(key);
    }

    public void putBundles(String key, BinaryBundle[] value) {
        this.values.put(key, new TypedEntry(value, TYPE_BUNDLE_ARRAY));
        this.keys.add(key);
    }

    /**
     * A null or empty array is skipped, so its key is never written.
     */
    public void putStrings(String key, String[] value) {
        if (value != null && value.length != 0) {
            this.values.put(key, new TypedEntry(value, TYPE_STRING_ARRAY));
            this.keys.add(key);
        }
    }

    /**
     * Returns the stored object, boxed for primitives, or value when the key was never put.
     */
    public Object get(String key, Object value) {
        TypedEntry entry = this.values.get(key);
        return entry != null ? entry.value : value;
    }
}
