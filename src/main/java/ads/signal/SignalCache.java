package ads.signal;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap calls removeEldestEntry after each insertion. Returning true removes the single
 * eldest entry.
 */
public final class SignalCache extends LinkedHashMap
{
  public final zzc owner;

  public SignalCache(zzc owner)
  {
    this.owner = owner;
  }
  
  // Once over the owner's limit, records the evicted key and its value's second part with the owner
  @Override
  public final boolean removeEldestEntry(Map.Entry entry) {
    synchronized (this.owner) {
      int size = this.size();
      boolean remove = true;
      if (size <= zzc.zza(owner)) {
        return false;
      }
      // Keys must be Strings and values must be Pairs whose second part is a String. Otherwise
      // these casts throw ClassCastException.
      zzc.zzc(owner).add(new Pair((String)entry.getKey(), (String)((Pair)entry.getValue()).second));
      if (this.size() <= zzc.zza(this.owner)) {
        remove = false;
      }
      return remove;
    }
  }
}
