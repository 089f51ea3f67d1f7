/*
 * Pairs an activity's ResolveInfo with a float weight so that candidate activities can be sorted.
 * Equality, hashing and ordering all look only at the weight, with heavier entries sorting first.
 */
package com.mivorio.dev357842.app335751;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

/**
 * Utility class to represent activities that can fire a specific Intent.
 */
public final class WeightedResolveInfo implements Comparable {
    /**
     * The {@link android.content.pm.ResolveInfo} of the activity.
     */
    public final ResolveInfo resolveInfo;

    /**
     * Weight of this activity. Useful for sorting.
     */
    public float weight;
    
    /**
     * The ChooserModel that created this entry; no method here reads it.
     */
    final ChooserModel owner;

    public WeightedResolveInfo(ChooserModel owner, ResolveInfo resolveInfo) {
    	this.owner = owner;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(weight);
        return result;
    }

    /**
     * Entries with the same weight bits are equal even when they describe different activities.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        WeightedResolveInfo other = (WeightedResolveInfo) obj;
        if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight)) {
            return false;
        }
        return true;
    }

    @Override
    public final int compareTo(Object another) {
        // This subtracts this entry's bit pattern from the argument's; for non-negative floats the
        // bits rise with the value, so weight 2 against 1 gives a negative result and 2 sorts
        // first.
        return Float.floatToIntBits(((WeightedResolveInfo) another).weight) - Float.floatToIntBits(weight);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("resolveInfo:").append(resolveInfo.toString());
        // BigDecimal prints the float's exact binary value, so 0.1f shows as
        // 0.100000001490116119384765625.
        builder.append("; weight:").append(new BigDecimal(weight));
        builder.append("]");
        return builder.toString();
    }
}
