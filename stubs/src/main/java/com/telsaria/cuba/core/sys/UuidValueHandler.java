// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.sys;

import java.util.UUID;

import org.apache.openjpa.jdbc.identifier.DBIdentifier;
import org.apache.openjpa.jdbc.kernel.JDBCStore;
import org.apache.openjpa.jdbc.meta.ValueMapping;
import org.apache.openjpa.jdbc.meta.strats.AbstractValueHandler;
import org.apache.openjpa.jdbc.schema.Column;
import org.apache.openjpa.jdbc.schema.ColumnIO;
import org.apache.openjpa.meta.JavaTypes;

/**
 * OpenJPA: stores a UUID as its text in a VARCHAR(36) column.
 */
public class UuidValueHandler extends AbstractValueHandler {

    private static final long serialVersionUID = 1L;

    public Column[] map(ValueMapping vm, String name, ColumnIO io, boolean adapt) {
        Column column = new Column();
        column.setIdentifier(DBIdentifier.newColumn(name));
        column.setJavaType(JavaTypes.STRING);
        column.setSize(36);
        return new Column[]{column};
    }

    @Override
    public Object toDataStoreValue(ValueMapping vm, Object val, JDBCStore store) {
        return val == null ? null : val.toString();
    }

    @Override
    public Object toObjectValue(ValueMapping vm, Object val) {
        return val == null ? null : UUID.fromString(val.toString());
    }
}
