/*
 * Persists a folder subtype in WF_PROC_APP_FOLDER, joined to its parent folder row by FOLDER_ID,
 * which adds one XML text column to AppFolder. Its only own field, procAppFolderXml, is read and
 * written through the static pcGet/pcSet helpers. These helpers go through an OpenJPA StateManager
 * when one is attached and touch the field directly otherwise. The state manager addresses fields
 * by absolute index: this class handles indices at or above pcInheritedFieldCount and passes lower
 * ones to AppFolder. Externalization writes and reads superclass data before this field, in
 * matching order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.AbstractSearchFolder;
import com.telsaria.cuba.core.entity.AppFolder;
import com.telsaria.cuba.core.entity.annotation.Extends;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity(name="wf$ProcAppFolder")
@Table(name = "WF_PROC_APP_FOLDER")
@PrimaryKeyJoinColumn(name = "FOLDER_ID", referencedColumnName = "FOLDER_ID")
@DiscriminatorValue("P")
@Extends(AppFolder.class)
public class ProcAppFolder extends AppFolder implements PersistenceCapable, CubaEnhanced {
    private static final long serialVersionUID = 2716906222330698569L;

    /**
     * Managed field with local index 0, so its absolute index is pcInheritedFieldCount.
     */
    @Column(name = "PROC_CONDITIONS_XML")
    protected String procAppFolderXml;

    // OpenJPA enhancement metadata: managed fields of this class follow those of the superclass
    private static int pcInheritedFieldCount = AppFolder.pcGetManagedFieldCount();
    /**
     * These three arrays are parallel: entry i describes the field with local index i, so their
     * order must match the switch cases, pcClearFields and the external read/write order.
     */
    private static String[] pcFieldNames;
    private static Class[] pcFieldTypes;
    private static byte[] pcFieldFlags;
    private static Class pcPCSuperclass = AppFolder.class;
    protected transient boolean pcVersionInit;

    static {
        pcFieldNames = new String[]{"procAppFolderXml"};
        pcFieldTypes = new Class[]{String.class};
        pcFieldFlags = new byte[]{26};
        // Registers the metadata, an alias equal to the entity name and a prototype instance when
        // the class is initialised; pcInheritedFieldCount is already set here because static
        // initialisers run in textual order.
        PCRegistry.register(ProcAppFolder.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
                "wf$ProcAppFolder", new ProcAppFolder());
    }

    /**
     * Copies superclass folder state first, then the XML; the argument must be a ProcAppFolder or
     * the cast throws ClassCastException, and the value goes through the setter so change events
     * fire.
     */
    @Override
    public void copyFrom(AbstractSearchFolder folder) {
        super.copyFrom(folder);
        setProcAppFolderXml(((ProcAppFolder) folder).getProcAppFolderXml());
    }

    public String getProcAppFolderXml() {
        return pcGetprocAppFolderXml(this);
    }

    /**
     * Calls propertyChanging first, then captures the old value and stores the new one;
     * propertyChanged fires only when the null-safe comparison differs, so setting "a" over "a" or
     * null over null raises no event.
     */
    public void setProcAppFolderXml(String procConditionsXml) {
        propertyChanging("procAppFolderXml", pcInheritedFieldCount, procConditionsXml);
        String oldValue = getProcAppFolderXml();
        pcSetprocAppFolderXml(this, procConditionsXml);
        if (!ObjectUtils.equals(oldValue, procConditionsXml)) {
            propertyChanged("procAppFolderXml", oldValue, procConditionsXml);
        }
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * Superclass fields are cleared before this class's own, leaving procAppFolderXml null.
     */
    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        procAppFolderXml = null;
    }

    /**
     * Creates a fresh instance for the state manager; with clearFields every managed field is
     * reset first, then the manager is attached and key fields are filled from objectId. The
     * two-argument variant below skips the key copy.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object objectId, boolean clearFields) {
        ProcAppFolder folder = new ProcAppFolder();
        if (clearFields) {
            folder.pcClearFields();
        }
        folder.pcStateManager = pcStateManager;
        folder.pcCopyKeyFieldsFromObjectId(objectId);
        return folder;
    }

    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean clearFields) {
        ProcAppFolder folder = new ProcAppFolder();
        if (clearFields) {
            folder.pcClearFields();
        }
        folder.pcStateManager = pcStateManager;
        return folder;
    }

    /**
     * The one local field plus AppFolder's count; a subclass would start its own indices at this
     * value.
     */
    protected static int pcGetManagedFieldCount() {
        return 1 + AppFolder.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int index) {
        // Example: if AppFolder manages 5 fields, pcInheritedFieldCount is 5, so index 5 maps to
        // local 0 (procAppFolderXml), index 3 goes to the superclass and index 6 throws
        // IllegalArgumentException.
        int localIndex = index - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (localIndex) {
            case 0:
                // The value comes from the state manager and is assigned directly, with no change
                // event.
                procAppFolderXml = pcStateManager.replaceStringField(this, index);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Handles each index in array order; an empty array does nothing.
     */
    public void pcReplaceFields(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            pcReplaceField(indices[i]);
        }
    }

    @Override
    public void pcProvideField(int index) {
        int localIndex = index - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (localIndex) {
            case 0:
                pcStateManager.providedStringField(this, index, procAppFolderXml);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            pcProvideField(indices[i]);
        }
    }

    /**
     * Copies the raw field from another instance without notifying any state manager; pcCopyFields
     * checks the source before its calls.
     */
    protected void pcCopyField(ProcAppFolder folder, int index) {
        int localIndex = index - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcCopyField(folder, index);
            return;
        }
        switch (localIndex) {
            case 0:
                procAppFolderXml = folder.procAppFolderXml;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object source, int[] indices) {
        ProcAppFolder folder = (ProcAppFolder) source;
        // The source must share this instance's state manager, and that manager must be non-null;
        // two instances with no manager pass the first check but fail the second with
        // IllegalStateException.
        if (folder.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < indices.length; i++) {
            pcCopyField(folder, indices[i]);
        }
    }

    public Class pcGetIDOwningClass() {
        return ProcAppFolder.class;
    }

    /**
     * With no state manager the field is read directly; otherwise accessingField is called with
     * the field's absolute index before the value is returned.
     */
    protected static final String pcGetprocAppFolderXml(ProcAppFolder folder) {
        if (folder.pcStateManager == null) {
            return folder.procAppFolderXml;
        }
        folder.pcStateManager.accessingField(pcInheritedFieldCount);
        return folder.procAppFolderXml;
    }

    protected static final void pcSetprocAppFolderXml(ProcAppFolder folder, String procAppFolderXml) {
        if (folder.pcStateManager == null) {
            folder.procAppFolderXml = procAppFolderXml;
            return;
        }
        // When managed, the field is not assigned here: the state manager receives the old and new
        // value flagged SET_USER and performs the change.
        folder.pcStateManager.settingStringField(folder, pcInheritedFieldCount, folder.procAppFolderXml,
                procAppFolderXml, StateManager.SET_USER);
    }

    /**
     * Reads in the order writeExternal writes: pcReadUnmanaged's data, detached state, a
     * StateManager or null, then field values.
     */
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        pcReadUnmanaged(input);
        pcSetDetachedState(input.readObject());
        pcReplaceStateManager((StateManager) input.readObject());
        readExternalFields(input);
    }

    @Override
    protected void readExternalFields(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternalFields(input);
        procAppFolderXml = (String) input.readObject();
    }

    @Override
    protected void pcReadUnmanaged(ObjectInput input) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(input);
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        pcWriteUnmanaged(output);
        // An attached state manager may handle the whole write in writeDetached and return true,
        // ending here; with none, the detached state and a null state manager are written so
        // readExternal can read two objects before the fields.
        if (pcStateManager != null) {
            if (pcStateManager.writeDetached(output)) {
                return;
            }
        } else {
            output.writeObject(pcGetDetachedState());
            output.writeObject(null);
        }
        writeExternalFields(output);
    }

    @Override
    protected void writeExternalFields(ObjectOutput output) throws IOException {
        super.writeExternalFields(output);
        output.writeObject(procAppFolderXml);
    }

    @Override
    protected void pcWriteUnmanaged(ObjectOutput output) throws IOException {
        super.pcWriteUnmanaged(output);
    }
}
