package com.telsaria.workflow.core.entity;

/**
 * How the users of a process role take their turns; ProcRole stores its id.
 */
public enum OrderFillingType {
    /**
     * ProcRole's ORDER_FILLING_TYPE column holds these ids; renaming one makes stored rows read
     * back as null through fromId.
     */
    PARALLEL("P"),
    SEQUENTIAL("S");

    private final String id;

    OrderFillingType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The type with the given id, or null for an unknown or null id.
     */
    public static OrderFillingType fromId(String id) {
        for (OrderFillingType type : values()) {
            if (type.id.equals(id))
                return type;
        }
        return null;
    }
}
