// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.sys;

import java.util.UUID;

import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;

/**
 * EclipseLink: stores a UUID as its text in a VARCHAR(36) column.
 */
public class UuidConverter implements Converter {

    private static final long serialVersionUID = 1L;

    public Object convertObjectValueToDataValue(Object objectValue, Session session) {
        return objectValue == null ? null : objectValue.toString();
    }

    public Object convertDataValueToObjectValue(Object dataValue, Session session) {
        return dataValue == null ? null : UUID.fromString(dataValue.toString());
    }

    public boolean isMutable() {
        return false;
    }

    public void initialize(DatabaseMapping mapping, Session session) {
        mapping.getField().setType(String.class);
        mapping.getField().setLength(36);
    }
}
