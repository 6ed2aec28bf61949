// Stand-in for androidx.versionedparcelable's VersionedParcel under its obfuscated name, the base of
// ParcelVersionedParcel: signatures only.
package parcel;

import android.os.Parcelable;

import java.lang.reflect.Method;

public abstract class a_2 {
    public final n.a_2<String, Method> a;
    public final n.a_2<String, Method> b;
    public final n.a_2<String, Class> c;

    public a_2(n.a_2<String, Method> a, n.a_2<String, Method> b, n.a_2<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public abstract void A(byte[] bytes);

    public abstract void C(CharSequence charSequence);

    public abstract void E(int value);

    public abstract void G(Parcelable parcelable);

    public abstract void I(String value);

    public abstract void a();

    public abstract a_2 b();

    public abstract boolean g();

    public abstract byte[] i();

    public abstract CharSequence k();

    public abstract boolean m(int key);

    public abstract int o();

    public abstract <T extends Parcelable> T q();

    public abstract String s();

    public abstract void w(int key);

    public abstract void y(boolean value);
}
