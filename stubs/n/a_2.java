// Stand-in for androidx.collection's ArrayMap under its obfuscated name, as parcel.a_2 holds it: signatures only.
package n;

public class a_2<K, V> {
}
