/*
 * Routes each public read and write of the name through EclipseLink's fetch check and change
 * tracking, then through pcGetname and pcSetname. Those report the access to an OpenJPA state
 * manager when one is attached, and touch the field directly when none is. OpenJPA addresses the
 * field by an absolute index, StandardEntity's managed field count plus zero. The replace, provide
 * and copy hooks subtract that count and pass lower indices to the superclass. Externalization
 * writes and reads the superclass's part before the name, so both directions must keep that order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Base of the process variables of cards, processes and designs; holds the variable's name.
 * CardVariable and ProcVariable are OpenJPA entities and DesignProcessVariable an EclipseLink one,
 * so this class carries both forms: the OpenJPA enhancement below, and the EclipseLink accessors
 * of its field.
 */
@MappedSuperclass
public abstract class AbstractProcessVariable extends StandardEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = -5387614212343576270L;

    /**
     * The public accessors reach this field through pcGetname and pcSetname. The EclipseLink
     * attribute hooks, pcClearFields, pcCopyField and externalization read or assign it directly,
     * without telling a state manager.
     */
    @Column(name = "NAME")
    protected String name;

    public String getName() {
        return _persistence_get_name();
    }

    /**
     * Listeners get propertyChanging on every call, before anything is read. They get
     * propertyChanged only when old and new differ by ObjectUtils.equals, which counts two nulls
     * as equal. So setting "Scan" twice yields changing, changed, changing.
     */
    public void setName(String name) {
        // name is the only field this class adds, so it sits at pcInheritedFieldCount + 0.
        propertyChanging("name", pcInheritedFieldCount + 0, name);
        // The old value is taken through getName rather than the raw field, so it passes the same
        // fetch check and access report as any other read.
        String oldName = getName();
        _persistence_set_name(name);
        if (!ObjectUtils.equals(oldName, name)) {
            propertyChanged("name", oldName, name);
        }
    }

    /* EclipseLink weaving */

    @Override
    public Object _persistence_get(String attribute) {
        // For "name" the raw field is returned without the fetch check or any state-manager call;
        // every other attribute is left to StandardEntity.
        if (attribute == "name") {
            return name;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "name") {
            name = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    protected String _persistence_get_name() {
        _persistence_checkFetched("name");
        return pcGetname(this);
    }

    protected void _persistence_set_name(String name) {
        _persistence_checkFetchedForSet("name");
        // EclipseLink change tracking is told of the raw old value and the new one before
        // pcSetname runs, while this.name still holds the old value.
        _persistence_propertyChange("name", this.name, name);
        pcSetname(this, name);
    }

    /* OpenJPA enhancement */

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * StandardEntity's fields take indices 0 to N-1, so name sits at N. With N = 10, index 10
     * gives i = 0 in the hooks below, index 9 goes to the superclass, and index 11 throws.
     */
    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();

    private static String[] pcFieldNames = {"name"};

    private static Class[] pcFieldTypes = {String.class};

    private static byte[] pcFieldFlags = {26};

    private static Class pcPCSuperclass = StandardEntity.class;

    protected transient boolean pcVersionInit;

    static {
        // A mapped superclass registers under its simple name and without a prototype instance.
        PCRegistry.register(AbstractProcessVariable.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
                "AbstractProcessVariable", null);
    }

    protected static int pcGetManagedFieldCount() {
        return 1 + StandardEntity.pcGetManagedFieldCount();
    }

    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        name = null;
    }

    @Override
    public void pcReplaceField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (i) {
            case 0:
                // The value comes from the attached state manager at this absolute index, so a
                // state manager must be attached here.
                name = pcStateManager.replaceStringField(this, index);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] indices) {
        for (int i = 0; i < indices.length; i++)
            pcReplaceField(indices[i]);
    }

    @Override
    public void pcProvideField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (i) {
            case 0:
                pcStateManager.providedStringField(this, index, name);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] indices) {
        for (int i = 0; i < indices.length; i++)
            pcProvideField(indices[i]);
    }

    protected void pcCopyField(AbstractProcessVariable from, int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcCopyField(from, index);
            return;
        }
        switch (i) {
            case 0:
                name = from.name;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object fromObject, int[] indices) {
        AbstractProcessVariable other = (AbstractProcessVariable) fromObject;
        // Both instances must share one state manager, and that manager must not be null. A
        // mismatch throws IllegalArgumentException before any field is copied.
        if (other.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < indices.length; i++)
            pcCopyField(other, indices[i]);
    }

    protected static final String pcGetname(AbstractProcessVariable inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        // With a state manager the access is reported before the raw field is returned, which
        // gives OpenJPA the chance to load a field not yet fetched.
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return inst.name;
    }

    protected static final void pcSetname(AbstractProcessVariable inst, String val) {
        if (inst.pcStateManager == null) {
            inst.name = val;
            return;
        }
        // The write is handed to the state manager with the current and new values and SET_USER,
        // rather than assigned here.
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0, inst.name, val, StateManager.SET_USER);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the order writeExternal writes: unmanaged fields, detached state, state
        // manager, then the managed fields.
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((StateManager) in.readObject());
        readExternalFields(in);
    }

    @Override
    protected void readExternalFields(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternalFields(in);
        name = (String) in.readObject();
    }

    @Override
    protected void pcReadUnmanaged(ObjectInput in) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        pcWriteUnmanaged(out);
        // When writeDetached returns true, nothing more is written here. With no state manager,
        // the detached state and a null in the state-manager slot are written, matching the two
        // readObject calls in readExternal.
        if (pcStateManager != null) {
            if (pcStateManager.writeDetached(out))
                return;
        } else {
            out.writeObject(pcGetDetachedState());
            out.writeObject(null);
        }
        writeExternalFields(out);
    }

    @Override
    protected void writeExternalFields(ObjectOutput out) throws IOException {
        super.writeExternalFields(out);
        out.writeObject(name);
    }

    @Override
    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        super.pcWriteUnmanaged(out);
    }
}
