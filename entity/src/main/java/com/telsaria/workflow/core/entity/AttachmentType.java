/*
 * Stores an attachment type as a soft-deletable record with a name, comment, code and two flags,
 * each mapped to its own column. Every property read and write passes through the static pc
 * accessors. With no state manager attached they touch the field directly; otherwise they report
 * the access to the OpenJPA state manager, which tracks loading and changes. The state manager
 * reads and writes values through pcProvideField and pcReplaceField using absolute field indices,
 * and this class's five fields are numbered after the superclass's fields. Externalization writes
 * superclass data, detached state and the state manager before the fields, and reading must
 * consume them in that same order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.SoftDelete;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.entity.annotation.TrackEditScreenHistory;
import com.telsaria.cuba.core.global.MessageProvider;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Предопределённый справочник типов вложений
 */
@Entity(name = "wf$AttachmentType")
@Table(name = "WF_ATTACHMENTTYPE")
@NamePattern("%s|locName")
@SystemLevel
@TrackEditScreenHistory
public class AttachmentType extends StandardEntity implements SoftDelete, PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = -7892781327440916914L;

    @Column(name = "NAME", length = 500)
    protected String name;

    @Column(name = "ATTACHMENTTYPE_COMMENT", length = 1000)
    protected String comment;

    @Column(name = "CODE", length = 200)
    protected String code;

    /**
     * Starts as false for objects built with new, but pcClearFields resets it to null. A cleared
     * instance from pcNewInstance(..., true) therefore holds null until a value is loaded, so
     * callers of getIsDefault must allow null.
     */
    @Column(name = "ISDEFAULT")
    protected Boolean isDefault = false;

    /**
     * Behaves like isDefault: false on construction and null after pcClearFields.
     */
    @Column(name = "ISSYSTEM")
    protected Boolean isSystem = false;

    /* OpenJPA enhancement */

    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();

    /**
     * Names are in alphabetical order, and each position is the local index used by the switches
     * and accessors below (code 0, comment 1, isDefault 2, isSystem 3, name 4). Absolute index =
     * pcInheritedFieldCount + local index; with 12 inherited fields, for example, name is 16.
     * pcInheritedFieldCount is set above this array, because static fields initialize in textual
     * order.
     */
    private static String[] pcFieldNames = new String[] { "code", "comment", "isDefault", "isSystem", "name" };

    /**
     * Runs parallel to pcFieldNames, since entry i is the type of field i. Both arrays must be
     * reordered together.
     */
    private static Class[] pcFieldTypes = new Class[] {
            pcClassForName("java.lang.String"),
            pcClassForName("java.lang.String"),
            pcClassForName("java.lang.Boolean"),
            pcClassForName("java.lang.Boolean"),
            pcClassForName("java.lang.String") };

    private static byte[] pcFieldFlags = new byte[] { 26, 26, 26, 26, 26 };

    /**
     * Handed to the registry so that this type's fields are linked after StandardEntity's fields.
     */
    private static java.lang.Class pcPCSuperclass = com.telsaria.workflow.core.entity.AttachmentType.class.getSuperclass();

    protected transient boolean pcVersionInit;

    static {
        // Runs after the static fields above, so the arrays and the inherited count are ready. It
        // registers the field metadata, the entity name and a prototype instance. Building that
        // prototype runs the no-arg constructor during class initialization.
        PCRegistry.register(AttachmentType.class,
                pcFieldNames, pcFieldTypes, pcFieldFlags,
                pcPCSuperclass, "wf$AttachmentType", new AttachmentType());
    }

    public String getName() {
        return pcGetname(this);
    }

    public void setName(String name) {
        // Fires before the value changes, with the absolute index of name (local 4). The old value
        // is read through getName, so a managed instance reports the access first. propertyChanged
        // fires only when the null-safe ObjectUtils.equals finds the values differ, so setting
        // null over null, or the same string again, fires no change event.
        propertyChanging("name", pcInheritedFieldCount + 4, name);
        String oldValue = getName();
        pcSetname(this, name);
        if (!ObjectUtils.equals(oldValue, name))
            propertyChanged("name", oldValue, name);
    }

    public String getComment() {
        return pcGetcomment(this);
    }

    public void setComment(String comment) {
        // Follows the same sequence as setName, for comment at local index 1.
        propertyChanging("comment", pcInheritedFieldCount + 1, comment);
        String oldValue = getComment();
        pcSetcomment(this, comment);
        if (!ObjectUtils.equals(oldValue, comment))
            propertyChanged("comment", oldValue, comment);
    }

    public Boolean getIsDefault() {
        return pcGetisDefault(this);
    }

    public void setIsDefault(Boolean isDefault) {
        // Follows the same sequence as setName, for isDefault at local index 2.
        propertyChanging("isDefault", pcInheritedFieldCount + 2, isDefault);
        Boolean oldValue = getIsDefault();
        pcSetisDefault(this, isDefault);
        if (!ObjectUtils.equals(oldValue, isDefault))
            propertyChanged("isDefault", oldValue, isDefault);
    }

    public String getCode() {
        return pcGetcode(this);
    }

    public void setCode(String code) {
        // Follows the same sequence as setName, for code at local index 0.
        propertyChanging("code", pcInheritedFieldCount + 0, code);
        String oldValue = getCode();
        pcSetcode(this, code);
        if (!ObjectUtils.equals(oldValue, code))
            propertyChanged("code", oldValue, code);
    }

    @MetaProperty
    public String getLocName() {
        // Returns the stored name when it has at least one non-whitespace character. Otherwise it
        // looks up a message keyed by code for the runtime class. Example: name "  " with code X
        // returns getMessage(AttachmentType.class, X). A null code is passed to the lookup
        // unchanged.
        if (StringUtils.isNotBlank(pcGetname(this)))
            return pcGetname(this);
        return MessageProvider.getMessage(getClass(), pcGetcode(this));
    }

    public Boolean getIsSystem() {
        return pcGetisSystem(this);
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * Wraps the checked ClassNotFoundException as NoClassDefFoundError so this can be called from
     * static field initializers. A class that can't be found then fails the initialization of
     * AttachmentType.
     */
    static java.lang.Class pcClassForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Clears the superclass fields first. After that, all five fields here are null, including the
     * two flags that start false on construction.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        code = null;
        comment = null;
        isDefault = null;
        isSystem = null;
        name = null;
    }

    /**
     * With clear set, all fields start null. Key fields are filled from oid after the state manager
     * is attached.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager stateManager, Object oid, boolean clear) {
        AttachmentType result = new AttachmentType();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    /**
     * Does the same as the oid variant but leaves the key fields as constructed or cleared.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager stateManager, boolean clear) {
        AttachmentType result = new AttachmentType();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    /**
     * Returns the number of managed fields up to and including this class. A subclass uses this as
     * its own inherited count, so adding a field here shifts every subclass index.
     */
    protected static int pcGetManagedFieldCount() {
        return 5 + StandardEntity.pcGetManagedFieldCount();
    }

    public void pcReplaceField(int fieldIndex) {
        // Turns the absolute index into a local one. A negative result belongs to StandardEntity
        // and is passed up with the original index restored. Example with 12 inherited fields: 15
        // becomes 3 and replaces isSystem, while 5 becomes -7 and goes to the superclass.
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcReplaceField(fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            // The state manager supplies the value to store, and the absolute index is rebuilt for
            // the call.
            code = pcStateManager.replaceStringField(this, fieldIndex + pcInheritedFieldCount);
            return;
        case 1:
            comment = pcStateManager.replaceStringField(this, fieldIndex + pcInheritedFieldCount);
            return;
        case 2:
            isDefault = (Boolean) pcStateManager.replaceObjectField(this, fieldIndex + pcInheritedFieldCount);
            return;
        case 3:
            isSystem = (Boolean) pcStateManager.replaceObjectField(this, fieldIndex + pcInheritedFieldCount);
            return;
        case 4:
            name = pcStateManager.replaceStringField(this, fieldIndex + pcInheritedFieldCount);
            return;
        }
        // Local indices above 4 are not fields of this class.
        throw new IllegalArgumentException();
    }

    public void pcReplaceFields(int[] fields) {
        // Replaces fields in array order. An invalid index throws partway through, leaving the
        // earlier fields already replaced.
        for (int i = 0; i < fields.length; ++i)
            pcReplaceField(fields[i]);
    }

    public void pcProvideField(int fieldIndex) {
        // Mirrors pcReplaceField, but hands the current value to the state manager instead of
        // taking one.
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcProvideField(fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            pcStateManager.providedStringField(this, fieldIndex + pcInheritedFieldCount, code);
            return;
        case 1:
            pcStateManager.providedStringField(this, fieldIndex + pcInheritedFieldCount, comment);
            return;
        case 2:
            pcStateManager.providedObjectField(this, fieldIndex + pcInheritedFieldCount, isDefault);
            return;
        case 3:
            pcStateManager.providedObjectField(this, fieldIndex + pcInheritedFieldCount, isSystem);
            return;
        case 4:
            pcStateManager.providedStringField(this, fieldIndex + pcInheritedFieldCount, name);
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; ++i)
            pcProvideField(fields[i]);
    }

    /**
     * Copies raw field values without notifying any state manager. pcCopyFields reaches it after
     * its checks.
     */
    protected void pcCopyField(AttachmentType fromObject, int fieldIndex) {
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcCopyField(fromObject, fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            code = fromObject.code;
            return;
        case 1:
            comment = fromObject.comment;
            return;
        case 2:
            isDefault = fromObject.isDefault;
            return;
        case 3:
            isSystem = fromObject.isSystem;
            return;
        case 4:
            name = fromObject.name;
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object obj, int[] fields) {
        // Throws ClassCastException if obj is not an AttachmentType. Both instances must share one
        // state manager, and it must be non-null. Two unmanaged instances pass the first test but
        // fail the second with IllegalStateException.
        AttachmentType other = (AttachmentType) obj;
        if (other.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; ++i)
            pcCopyField(other, fields[i]);
    }

    public java.lang.Class pcGetIDOwningClass() {
        return com.telsaria.workflow.core.entity.AttachmentType.class;
    }

    /**
     * With no state manager this is a plain read. When managed, accessingField tells the state
     * manager the field is being read, so it can load the field before it is returned.
     */
    protected static final String pcGetcode(AttachmentType attachmentType) {
        if (attachmentType.pcStateManager == null)
            return attachmentType.code;
        attachmentType.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return attachmentType.code;
    }

    /**
     * With no state manager this is a plain write. When managed, the field is not assigned here:
     * the state manager receives the old and new values with SET_USER and is responsible for
     * storing the new value.
     */
    protected static final void pcSetcode(AttachmentType attachmentType, String newValue) {
        if (attachmentType.pcStateManager == null) {
            attachmentType.code = newValue;
            return;
        }
        attachmentType.pcStateManager.settingStringField(attachmentType, pcInheritedFieldCount + 0, attachmentType.code, newValue,
                StateManager.SET_USER);
    }

    protected static final String pcGetcomment(AttachmentType attachmentType) {
        if (attachmentType.pcStateManager == null)
            return attachmentType.comment;
        attachmentType.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return attachmentType.comment;
    }

    protected static final void pcSetcomment(AttachmentType attachmentType, String newValue) {
        if (attachmentType.pcStateManager == null) {
            attachmentType.comment = newValue;
            return;
        }
        attachmentType.pcStateManager.settingStringField(attachmentType, pcInheritedFieldCount + 1, attachmentType.comment, newValue,
                StateManager.SET_USER);
    }

    /**
     * Follows the same pattern as pcGetcode, at local index 2. The isSystem and name accessors
     * below use indices 3 and 4.
     */
    protected static final Boolean pcGetisDefault(AttachmentType attachmentType) {
        if (attachmentType.pcStateManager == null)
            return attachmentType.isDefault;
        attachmentType.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return attachmentType.isDefault;
    }

    protected static final void pcSetisDefault(AttachmentType attachmentType, Boolean newValue) {
        if (attachmentType.pcStateManager == null) {
            attachmentType.isDefault = newValue;
            return;
        }
        attachmentType.pcStateManager.settingObjectField(attachmentType, pcInheritedFieldCount + 2,
                attachmentType.isDefault, newValue, StateManager.SET_USER);
    }

    protected static final Boolean pcGetisSystem(AttachmentType attachmentType) {
        if (attachmentType.pcStateManager == null)
            return attachmentType.isSystem;
        attachmentType.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return attachmentType.isSystem;
    }

    protected static final void pcSetisSystem(AttachmentType attachmentType, Boolean newValue) {
        if (attachmentType.pcStateManager == null) {
            attachmentType.isSystem = newValue;
            return;
        }
        attachmentType.pcStateManager.settingObjectField(attachmentType, pcInheritedFieldCount + 3,
                attachmentType.isSystem, newValue, StateManager.SET_USER);
    }

    protected static final String pcGetname(AttachmentType attachmentType) {
        if (attachmentType.pcStateManager == null)
            return attachmentType.name;
        attachmentType.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return attachmentType.name;
    }

    protected static final void pcSetname(AttachmentType attachmentType, String newValue) {
        if (attachmentType.pcStateManager == null) {
            attachmentType.name = newValue;
            return;
        }
        attachmentType.pcStateManager.settingStringField(attachmentType, pcInheritedFieldCount + 4, attachmentType.name, newValue,
                StateManager.SET_USER);
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Reads in the order writeExternal writes: unmanaged data, detached state, state manager
        // (null when written unmanaged), then fields.
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((org.apache.openjpa.enhance.StateManager) in.readObject());
        readExternalFields(in);
    }

    protected void readExternalFields(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Reads the superclass fields first, then this class's fields in alphabetical order. This
        // must match writeExternalFields exactly, or values land in the wrong fields or fail the
        // casts.
        super.readExternalFields(in);
        code = (String) in.readObject();
        comment = (String) in.readObject();
        isDefault = (Boolean) in.readObject();
        isSystem = (Boolean) in.readObject();
        name = (String) in.readObject();
    }

    protected void pcReadUnmanaged(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        pcWriteUnmanaged(out);
        // A managed instance lets the state manager write the detached form. When writeDetached
        // returns true it has written everything, and the fields are skipped.
        if (pcStateManager != null) {
            if (pcStateManager.writeDetached(out))
                return;
        } else {
            // An unmanaged instance writes its detached state and a null for the state manager, so
            // that readExternal's two reads line up.
            out.writeObject(pcGetDetachedState());
            out.writeObject(null);
        }
        writeExternalFields(out);
    }

    protected void writeExternalFields(ObjectOutput out) throws IOException {
        super.writeExternalFields(out);
        out.writeObject(code);
        out.writeObject(comment);
        out.writeObject(isDefault);
        out.writeObject(isSystem);
        out.writeObject(name);
    }

    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        super.pcWriteUnmanaged(out);
    }
}
