/*
 * Totals the memory field of process entries whose checked flag is set.
 */
package com.prinolix.cpucooler.model.mvpmodel;

import com.prinolix.cpucooler.model.AppProcessInfo;

import java.util.List;

public class PhoneBoostMvpModel {

    /**
     * Returns 0 for an empty list or when none are checked; for example, checked 10 and 30 with
     * unchecked 20 gives 40.
     */
    public static long getTotalMemorySelected(List<AppProcessInfo> listToBeOptimized) {
        long size = 0;
        for (AppProcessInfo i : listToBeOptimized) {
            if (i.checked) {
                size += i.memory;
            }
        }
        return size;
    }
}
