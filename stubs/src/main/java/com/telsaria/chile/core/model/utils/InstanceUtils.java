// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.chile.core.model.utils;

public final class InstanceUtils {

    private InstanceUtils() {
    }

    /**
     * Whether a property keeps its value: both null, or equal.
     */
    public static boolean propertyValueEquals(Object oldValue, Object newValue) {
        return oldValue == null ? newValue == null : oldValue.equals(newValue);
    }
}
