package com.telsaria.workflow.core.entity;

/**
 * Kind of a process design; Design stores its id.
 */
public enum DesignType {
    /**
     * Design persists "C"; changing this id makes fromId return null for rows already stored.
     */
    COMMON("C");

    private final String id;

    DesignType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The type with the given id, or null for an unknown or null id.
     */
    public static DesignType fromId(String id) {
        for (DesignType type : values()) {
            if (type.id.equals(id))
                return type;
        }
        return null;
    }
}
