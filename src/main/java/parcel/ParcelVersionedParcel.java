/*
 * Adapts an Android Parcel to androidx VersionedParcel, so objects are written as keyed entries
 * and read back by key. Each entry started by setOutputField begins with a size int and the key.
 * closeField fills in that size once the next entry starts. readField walks those headers between
 * mStart and mEnd to find a key. Value reads and writes pass straight to the Parcel, so within an
 * entry the values must be read in the order they were written.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Key of the entry the reader is currently positioned in; -1 before any header has been read.
     */
    public int mCurrentKey;
    public final int mEnd;
    /**
     * Key of the entry whose size header has not yet been filled in; -1 means no entry has been
     * started.
     */
    public int mPendingKey;
    public final Parcel mParcel;
    public final String mPrefix;

    /**
     * Maps each written key to the Parcel offset of its size header, so closeField can seek back
     * to it.
     */
    public final SparseIntArray mPositions;
    /**
     * Offset of the next entry header to read; readField advances it by each entry's size.
     */
    public int mReadPosition;
    public final int mStart;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the Parcel from its current position to its total data size, with an empty prefix
        // and fresh reflection caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.mPositions = new SparseIntArray();
        this.mPendingKey = -1;
        this.mCurrentKey = -1;
        this.mParcel = parcel;
        this.mStart = start;
        this.mEnd = end;
        this.mReadPosition = start;
        this.mPrefix = prefix;
    }

    // Writes a length-prefixed byte array; -1 marks null.
    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.mParcel.writeInt(bytes.length);
            this.mParcel.writeByteArray(bytes);
            return;
        }
        this.mParcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.mParcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.mParcel.writeString(value);
    }

    // Closes the pending entry by writing its size at the entry's start position.
    @Override
    public void closeField() {
        int pendingKey = this.mPendingKey;
        if (pendingKey >= 0) {
            int start = this.mPositions.get(pendingKey);
            int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(start);
            // The size counts from the size int itself. An entry holding one int measures 4 + 4 +
            // 4 = 12, so start plus size lands on the next header.
            this.mParcel.writeInt(dataPosition - start);
            this.mParcel.setDataPosition(dataPosition);
        }
    }

    // Creates a nested parcel reader/writer starting at the current data position.
    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.mParcel;
        // The child shares the Parcel and the caches. Its end is the parent's mEnd if the parent
        // has read no header yet; otherwise it is mReadPosition, which after readField is the end
        // of the current entry. The prefix grows by two spaces per nesting level.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(), this.mReadPosition == this.mStart ? this.mEnd : this.mReadPosition, this.mPrefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true; writeBoolean writes 1 or 0.
        return this.mParcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int readInt = this.mParcel.readInt();
        // Any negative length reads as null, matching the -1 that writeByteArray writes.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    // Skips entries until the one with the given key is reached.
    @Override
    public boolean readField(int key) {
        while (this.mReadPosition < this.mEnd) {
            int currentKey = this.mCurrentKey;
            if (currentKey == key) {
                return true;
            }
            // Keys are compared as decimal strings, and the scan gives up once the current key
            // sorts after the wanted one. For example, it stops at current key 3 while seeking 20,
            // because "3" > "20".
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // Jumps to the next header, reads its size and key, and moves mReadPosition past the
            // whole entry. The Parcel is left just after the key, ready for the entry's values.
            this.mParcel.setDataPosition(this.mReadPosition);
            int readInt = this.mParcel.readInt();
            this.mCurrentKey = this.mParcel.readInt();
            this.mReadPosition += readInt;
        }
        // The last header read may be the wanted one, which covers an entry that ends exactly at
        // mEnd.
        if (this.mCurrentKey == key) {
            return true;
        }
        return false;
    }

    @Override
    public int readInt() {
        return this.mParcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Unparcelling uses this class's own class loader, and readBundle below does the same.
        return this.mParcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.mParcel.readString();
    }

    // Starts a new entry: placeholder size followed by the key.
    @Override
    public void setOutputField(int key) {
        // Fills in the previous entry's size first, so only one entry is ever open at a time.
        closeField();
        this.mPendingKey = key;
        // Records the offset where the size header is about to go, so closeField can seek back to
        // exactly that spot.
        this.mPositions.put(key, this.mParcel.dataPosition());
        // Placeholder size that closeField() later overwrites in place.
        writeInt(0);
        writeInt(key);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.mParcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            this.mParcel.writeInt(bytes.length);
            this.mParcel.writeByteArray(bytes, offset, length);
            return;
        }
        this.mParcel.writeInt(-1);
    }

    @Override
    public void writeLong(long value) {
        this.mParcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        this.mParcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        this.mParcel.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.mParcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface anInterface) {
        this.mParcel.writeStrongInterface(anInterface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.mParcel.writeBundle(bundle);
    }

    @Override
    public long readLong() {
        return this.mParcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.mParcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.mParcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.mParcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.mParcel.readBundle(getClass().getClassLoader());
    }
}
