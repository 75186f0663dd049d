package com.telsaria.workflow.core.global;

/**
 * Unit of a duration; entities store its id.
 */
public enum TimeUnit {
    /**
     * Ids are single upper-case letters and fromId matches them exactly, so "m" yields null.
     */
    MINUTE("M"),
    HOUR("H"),
    DAY("D");

    private final String id;

    TimeUnit(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The unit with the given id, or null for an unknown or null id.
     */
    public static TimeUnit fromId(String id) {
        for (TimeUnit unit : values()) {
            if (unit.id.equals(id))
                return unit;
        }
        return null;
    }
}
