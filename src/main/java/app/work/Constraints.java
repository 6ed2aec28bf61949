package app.work;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.NetworkType;

/**
 *  Requirements for running a {@link WorkRequest}.
 *  <p>
 *  Use {@link #NONE} for the default constraints.
 */
public final class Constraints {

    /**
     * NONE is one shared mutable instance, so calling its setters changes the defaults for every
     * request that uses it. It is built through the builder, so the API level gates in the builder
     * constructor apply to it.
     */
    public static final Constraints NONE = new ConstraintsBuilder().build();

    @NonNull
    public NetworkType networkType = NetworkType.NOT_REQUIRED;
    public boolean batteryNotLow;
    public boolean charging;
    public boolean deviceIdle;
    public boolean storageNotLow;
    // Only taken over from the builder on API 24 (Nougat) and higher.
    public long triggerUpdateDelayMillis = -1;
    public long triggerMaxContentDelayMillis = -1;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    public Constraints() {
    }

    /**
     * Constructs a copy of the {@link Constraints}.
     *
     * @param other {@link Constraints} to copy.
     */
    public Constraints(@NonNull Constraints other) {
        // The trigger delays are not copied here. The trigger set is shared, not copied, so adding
        // a trigger through either object changes both.
        this.batteryNotLow = other.batteryNotLow;
        this.charging = other.charging;
        this.networkType = other.networkType;
        this.deviceIdle = other.deviceIdle;
        this.storageNotLow = other.storageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * Constructs the {@link Constraints} from the builder.
     *
     * @param builder {@link ConstraintsBuilder} to build {@link Constraints} from.
     */
    public Constraints(@NonNull ConstraintsBuilder builder) {
        batteryNotLow = builder.batteryNotLow;
        charging = builder.charging;
        networkType = builder.networkType;
        // Below API 23 a device-idle requirement from the builder is dropped and always reads false.
        deviceIdle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && builder.deviceIdle;
        storageNotLow = builder.storageNotLow;
        // Below API 24 the content triggers and both delays keep their defaults: an empty set and
        // -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUriTriggers = builder.contentUriTriggers;
            triggerUpdateDelayMillis = builder.triggerUpdateDelayMillis;
            triggerMaxContentDelayMillis = builder.triggerMaxContentDelayMillis;
        }
    }

    /**
     * @return {@code true} if battery not low is required
     */
    public boolean isBatteryNotLow() {
        return batteryNotLow;
    }

    /**
     * @return {@code true} if charging is required
     */
    public boolean isCharging() {
        return charging;
    }

    /**
     * @return {@code true} if device idle is required. When built from a builder prior to API 23,
     * it always returns {@code false}
     */
    public boolean isDeviceIdle() {
        return deviceIdle;
    }

    /**
     * @return {@code true} if storage not low is required
     */
    public boolean isStorageNotLow() {
        return storageNotLow;
    }

    /**
     * @return The {@link NetworkType} for this WorkRequest
     * @see ConstraintsBuilder#setRequiredNetworkType
     */
    @NonNull
    public NetworkType getRequiredNetworkType() {
        return networkType;
    }

    /**
     * @return The {@link ContentUriTriggers} for this WorkRequest
     * @see ContentUriTriggers
     */
    @NonNull
    public ContentUriTriggers getContentUriTriggers() {
        return contentUriTriggers;
    }

    /**
     * @return Content update delay in milliseconds
     */
    public long getTriggerUpdateDelayMillis() {
        return triggerUpdateDelayMillis;
    }

    /**
     * @return Maximum content delay in milliseconds
     */
    public long getTriggerMaxContentDelayMillis() {
        return triggerMaxContentDelayMillis;
    }

    /**
     * @return {@code true} if the WorkRequest has {@link ContentUriTriggers}
     * @see ContentUriTriggers
     */
    public boolean hasContentUriTriggers() {
        return contentUriTriggers.size() > 0;
    }

    /**
     * Every field is compared, and the setters below mutate them. A Constraints changed after
     * being placed in a hash-based collection can no longer be found there.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || Constraints.class != o.getClass()) return false;

        Constraints that = (Constraints) o;

        if (batteryNotLow != that.batteryNotLow) return false;
        if (charging != that.charging) return false;
        if (deviceIdle != that.deviceIdle) return false;
        if (storageNotLow != that.storageNotLow) return false;
        if (triggerUpdateDelayMillis != that.triggerUpdateDelayMillis) return false;
        if (triggerMaxContentDelayMillis != that.triggerMaxContentDelayMillis) return false;
        if (networkType != that.networkType) return false;
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        int result = networkType.hashCode();
        result = 31 * result + (batteryNotLow ? 1 : 0);
        result = 31 * result + (charging ? 1 : 0);
        result = 31 * result + (deviceIdle ? 1 : 0);
        result = 31 * result + (storageNotLow ? 1 : 0);
        // Folds the long into an int. For the default -1, -1 ^ (-1 >>> 32) is 0xFFFFFFFF00000000,
        // which casts to 0.
        result = 31 * result + (int) (triggerUpdateDelayMillis ^ (triggerUpdateDelayMillis >>> 32));
        result = 31 * result + (int) (triggerMaxContentDelayMillis
                ^ (triggerMaxContentDelayMillis >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        return result;
    }

    public void setRequiredNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
        this.contentUriTriggers = contentUriTriggers;
    }

    public void setBatteryNotLow(boolean batteryNotLow) {
        this.batteryNotLow = batteryNotLow;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setDeviceIdle(boolean deviceIdle) {
        this.deviceIdle = deviceIdle;
    }

    public void setStorageNotLow(boolean storageNotLow) {
        this.storageNotLow = storageNotLow;
    }

    public void setTriggerUpdateDelayMillis(long triggerUpdateDelayMillis) {
        this.triggerUpdateDelayMillis = triggerUpdateDelayMillis;
    }

    public void setTriggerMaxContentDelayMillis(long triggerMaxContentDelayMillis) {
        this.triggerMaxContentDelayMillis = triggerMaxContentDelayMillis;
    }

    /**
     * Builder for {@link Constraints}
     */
    public final static class ConstraintsBuilder {

        @NonNull
        public NetworkType networkType = NetworkType.NOT_REQUIRED;
        public boolean batteryNotLow = false;
        public boolean charging = false;
        public boolean deviceIdle = false;
        public boolean storageNotLow = false;
        public long triggerUpdateDelayMillis = -1;
        public long triggerMaxContentDelayMillis = -1;
        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

        /**
         * Sets the required {@link NetworkType}.
         *
         * @param networkType {@link NetworkType} requirement
         * @return The current {@link ConstraintsBuilder} to add more requirements
         */
        @NonNull
        public ConstraintsBuilder setRequiredNetworkType(@NonNull NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * Creates a {@link Constraints} object with the specified requirements
         *
         * @return A new {@link Constraints} object.
         */
        @NonNull
        public Constraints build() {
            return new Constraints(this);
        }
    }
}
