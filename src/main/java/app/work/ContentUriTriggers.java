/*
 * Keeps a set of Trigger values, each a Uri plus a descendants flag, and compares instances by set
 * contents, so two instances with the same triggers in any order are equal and hash alike. add
 * wraps its arguments in a Trigger and inserts it, and getTriggers returns the live set itself.
 */
package app.work;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * The content URIs whose changes should trigger work.
 */
public final class ContentUriTriggers {

    public final Set<Trigger> triggers;

    public ContentUriTriggers() {
        triggers = new HashSet<>();
    }

    public void add(@NonNull Uri uri, boolean triggerForDescendants) {
        Trigger trigger = new Trigger(uri, triggerForDescendants);
        // Trigger equality covers both the uri and the flag, so adding the same pair twice keeps
        // one entry, while the same Uri with the other flag becomes a second entry.
        triggers.add(trigger);
    }

    @NonNull
    public Set<Trigger> getTriggers() {
        return triggers;
    }

    /**
     * @return The number of triggers
     */
    public int size() {
        return triggers.size();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || ContentUriTriggers.class != o.getClass()) return false;

        ContentUriTriggers that = (ContentUriTriggers) o;

        return triggers.equals(that.triggers);
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }

    public static final class Trigger {
        @NonNull
        public final Uri uri;
        public final boolean triggerForDescendants;

        public Trigger(@NonNull Uri uri, boolean triggerForDescendants) {
            this.uri = uri;
            this.triggerForDescendants = triggerForDescendants;
        }

        @NonNull
        public Uri getUri() {
            return uri;
        }

        public boolean isTriggerForDescendants() {
            return triggerForDescendants;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || Trigger.class != o.getClass()) return false;

            Trigger trigger = (Trigger) o;

            if (triggerForDescendants != trigger.triggerForDescendants) return false;
            return uri.equals(trigger.uri);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, using the usual multiply-by-31
            // step, so equal triggers always hash alike.
            int result = uri.hashCode();
            result = 31 * result + (triggerForDescendants ? 1 : 0);
            return result;
        }
    }
}
