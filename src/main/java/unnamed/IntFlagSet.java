package unnamed;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

/**
 * Immutable set of integer flags.
 */
public final class IntFlagSet {
    /**
     * Builds an immutable {@link IntFlagSet}.
     *
     * <p>{@link Builder} instances can only be used once, i.e. once {@link #build()} has been
     * called the same instance can't be used.
     */
    public static final class Builder {
        /**
         * This array is handed to the built set without copying. The built flag stops later
         * mutation from changing that set.
         */
        private final SparseBooleanArray values;
        private boolean built;

        public Builder() {
            values = new SparseBooleanArray();
        }

        public Builder add(int flag) {
            DrmUtil.checkState(!built);
            // append suits keys added in increasing order and still keeps keys sorted when they
            // are not.
            values.append(flag, true);
            return this;
        }

        public Builder remove(int flag) {
            DrmUtil.checkState(!built);
            // Removal deletes the key rather than storing false, so every stored value is true.
            values.delete(flag);
            return this;
        }

        public Builder addIf(int flag, boolean condition) {
            if (condition) {
                return add(flag);
            }
            return this;
        }

        public Builder removeIf(int flag, boolean condition) {
            if (condition) {
                return remove(flag);
            }
            return this;
        }

        public Builder addAll(int... flags) {
            for (int flag : flags) {
                add(flag);
            }
            return this;
        }

        public Builder removeAll(int... flags) {
            for (int flag : flags) {
                remove(flag);
            }
            return this;
        }

        /**
         * Adds all flags from {@code otherSet}.
         */
        public Builder addAllFrom(IntFlagSet otherSet) {
            // Fails the built check if build() was already called, since add performs that check.
            for (int i = 0; i < otherSet.size(); i++) {
                add(otherSet.keyAt(i));
            }
            return this;
        }

        public IntFlagSet build() {
            DrmUtil.checkState(!built);
            built = true;
            // After this, every mutating call on this builder fails checkState.
            return new IntFlagSet(values);
        }
    }

    private final SparseBooleanArray flags;

    private IntFlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /**
     * Returns the number of flags.
     */
    public int size() {
        return flags.size();
    }

    /**
     * Returns the integer representation of the flag at index {@code index}.
     */
    public int keyAt(int index) {
        // Valid indices are 0 to size()-1, and keys come back in ascending order.
        DrmUtil.checkIndex(/* value= */ index, /* start= */ 0, /* endExclusive= */ size());
        return flags.keyAt(index);
    }

    /**
     * Returns whether this set of flags contains {@code flag}.
     */
    public boolean contains(int flag) {
        // Absent flags read as false.
        return flags.get(flag);
    }

    /**
     * Returns whether this set of flags contains any of {@code flags}.
     */
    public boolean containsAny(int... flags) {
        // An empty argument list returns false.
        for (int flag : flags) {
            if (contains(flag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntFlagSet)) {
            return false;
        }
        IntFlagSet otherSet = (IntFlagSet) o;
        if (AndroidVersion.SDK_INT >= 24) {
            return flags.equals(otherSet.flags);
            // Prior to API 24 SparseBooleanArray does not define equals or override Object.equals.
        }
        // Comparing keys alone is enough because all stored values are true.
        if (size() != otherSet.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (keyAt(i) != otherSet.keyAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (AndroidVersion.SDK_INT >= 24) {
            return flags.hashCode();
            // Prior to API 24 SparseBooleanArray does not define equals or override Object.equals.
        }
        // For example, flags {1, 2} start at 2, then 31*2+1 = 63, then 31*63+2 = 1955.
        int hashCode = size();
        for (int i = 0; i < size(); i++) {
            hashCode = 31 * hashCode + keyAt(i);
        }
        return hashCode;
    }
}
