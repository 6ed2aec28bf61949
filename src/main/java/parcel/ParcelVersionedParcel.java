package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import parcel.a_2;

/**
 * Entries are written as [size int][key int][payload]. The size counts from the entry's first
 * byte, so a reader can skip a whole entry by adding it to its position.
 */
public class ParcelVersionedParcel extends a_2 {
    public int mCurrentKey;
    public final int mEnd;
    public int mPendingKey;
    public final Parcel mPrefix;
    public final String mPrefixN;

    public final SparseIntArray mPositions;
    public int mReadPosition;
    public final int mStart;

    /**
     * Covers the parcel from its current position to its data size.
     */
    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new n.a_2<String, Method>(), new n.a_2<String, Method>(), new n.a_2<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix, n.a_2<String, Method> methodCache, n.a_2<String, Method> otherMethodCache, n.a_2<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.mPositions = new SparseIntArray();
        this.mPendingKey = -1;
        this.mCurrentKey = -1;
        this.mPrefix = parcel;
        this.mStart = start;
        this.mEnd = end;
        this.mReadPosition = start;
        this.mPrefixN = prefix;
    }

    // Writes a length-prefixed byte array; -1 marks null.
    @Override
    public void A(byte[] bytes) {
        if (bytes != null) {
            this.mPrefix.writeInt(bytes.length);
            this.mPrefix.writeByteArray(bytes);
            return;
        }
        this.mPrefix.writeInt(-1);
    }

    @Override
    public void C(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mPrefix, 0);
    }

    @Override
    public void E(int value) {
        this.mPrefix.writeInt(value);
    }

    @Override
    public void G(Parcelable parcelable) {
        this.mPrefix.writeParcelable(parcelable, 0);
    }

    @Override
    public void I(String value) {
        this.mPrefix.writeString(value);
    }

    // Closes the pending entry by writing its size at the entry's start position.
    @Override
    public void a() {
        // Size includes the two header ints. For example, an entry starting at 100 with one int
        // payload ends at 112, so 12 is written into the placeholder.
        int pendingKey = this.mPendingKey;
        if (pendingKey >= 0) {
            int start = this.mPositions.get(pendingKey);
            int dataPosition = this.mPrefix.dataPosition();
            this.mPrefix.setDataPosition(start);
            this.mPrefix.writeInt(dataPosition - start);
            // Restores the write position so later writes append after the payload instead of
            // overwriting it.
            this.mPrefix.setDataPosition(dataPosition);
        }
    }

    // Creates a nested parcel reader/writer starting at the current data position.
    @Override
    public a_2 b() {
        Parcel parcel = this.mPrefix;
        // The nested object's end is mEnd until an entry has been read, and after that it is the
        // end of the current entry.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(), this.mReadPosition == this.mStart ? this.mEnd : this.mReadPosition, this.mPrefixN + "  ", a, b, c);
    }

    @Override
    public boolean g() {
        // Any nonzero int reads as true; y writes 1 or 0.
        return this.mPrefix.readInt() != 0;
    }

    @Override
    public byte[] i() {
        int readInt = this.mPrefix.readInt();
        // Any negative length reads as null, matching the -1 that A writes.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.mPrefix.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence k() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mPrefix);
    }

    // Skips entries until the one with the given key is reached.
    @Override
    public boolean m(int key) {
        // Keys are compared as decimal strings, so entries must be in that order. For example,
        // asking for 10 after reading key 9 returns false, because "9" sorts after "10". On a
        // match, the data position is just past the key, ready for the payload.
        while (this.mReadPosition < this.mEnd) {
            int currentKey = this.mCurrentKey;
            if (currentKey == key) {
                return true;
            }
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            this.mPrefix.setDataPosition(this.mReadPosition);
            int readInt = this.mPrefix.readInt();
            this.mCurrentKey = this.mPrefix.readInt();
            this.mReadPosition += readInt;
        }
        if (this.mCurrentKey == key) {
            return true;
        }
        return false;
    }

    @Override
    public int o() {
        return this.mPrefix.readInt();
    }

    @Override
    public <T extends Parcelable> T q() {
        return this.mPrefix.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String s() {
        return this.mPrefix.readString();
    }

    // Starts a new entry: placeholder size followed by the key.
    @Override
    public void w(int key) {
        // Closes the previous entry first, because its size is only known once the next one
        // starts.
        a();
        this.mPendingKey = key;
        this.mPositions.put(key, this.mPrefix.dataPosition());
        // Placeholder size that a() later overwrites in place.
        E(0);
        E(key);
    }

    @Override
    public void y(boolean value) {
        this.mPrefix.writeInt(value ? 1 : 0);
    }
}
