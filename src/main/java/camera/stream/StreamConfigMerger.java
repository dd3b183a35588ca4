/*
 * Combines per-stream settings for a set of camera streams into one w_2. combineFromStreams
 * collects each stream's H() value, and combineConfigs folds them pairwise with two merge rules.
 * The result is null when the set is empty or any pair cannot be reconciled.
 */
package camera.stream;

import A.w_2;

import androidx.camera.core.impl.C_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class StreamConfigMerger {

    private static w_2 combineConfigs(List<w_2> configs) {
        if (configs.isEmpty()) {
            return null;
        }

        w_2 first = configs.get(0);
        Integer mergedHdr = first.b();
        Integer mergedDynamic = first.a();

        // Element 0 seeds the accumulators, so a single config comes back as a new w_2 with its
        // own values.
        for (int i = 1; i < configs.size(); i++) {
            w_2 next = configs.get(i);
            mergedHdr = mergeTwoModes(mergedHdr, next.b());
            mergedDynamic = mergeOneMode(mergedDynamic, next.a());

            // Stops at the first conflict, because the helpers call equals on their first argument
            // and would fail on a null accumulator.
            if (mergedHdr == null || mergedDynamic == null) {
                return null;
            }
        }

        return new w_2(mergedHdr, mergedDynamic);
    }

    /**
     * 0 yields the other operand; otherwise both must match. Example: (0,3)→3, (3,3)→3,
     * (3,4)→null.
     */
    private static Integer mergeOneMode(Integer a, Integer b) {
        if (a.equals(0)) {
            return b;
        }
        if (b.equals(0)) {
            return a;
        }
        return a.equals(b) ? a : null;
    }

    /**
     * Same as mergeOneMode, except that 2 also yields unless the other value is 1. Example:
     * (2,3)→3, (2,1)→null, (2,0)→2.
     */
    private static Integer mergeTwoModes(Integer a, Integer b) {
        if (a.equals(0)) {
            return b;
        }
        if (b.equals(0)) {
            return a;
        }
        if (a.equals(2) && !b.equals(1)) {
            return b;
        }
        if (b.equals(2) && !a.equals(1)) {
            return a;
        }
        return a.equals(b) ? a : null;
    }

    public static w_2 combineFromStreams(Set<C_2> streams) {
        List<w_2> configs = new ArrayList<>();
        for (C_2 stream : streams) {
            configs.add(stream.H());
        }
        return combineConfigs(configs);
    }
}
