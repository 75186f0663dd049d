/*
 * Stores a workflow process state, a name plus a lazily loaded reference to its process, in
 * WF_PROC_STATE. The public setters fire a changing event, write through the static pcSet helpers,
 * and fire a changed event only when the value really differs. The getters read through the pcGet
 * helpers. Those helpers consult the OpenJPA state manager when one is attached and touch the
 * fields directly otherwise. Static field-name, type and flag arrays are registered with
 * PCRegistry when the class loads, and the pcReplace, pcProvide and pcCopy methods map absolute
 * field indexes onto the two local fields.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.global.MessageProvider;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * The instance name shown for a state is its localized name, not the raw name.
 */
@Table(name = "WF_PROC_STATE")
@Entity(name = "wf$ProcState")
@NamePattern("%s|locName")
public class ProcState extends StandardEntity
        implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 1544054162497523936L;

    @Column(name = "NAME")
    protected String name;

    /**
     * This field is loaded lazily, so the first read through getProc may make the state manager
     * fetch the process.
     */
    @JoinColumn(name = "PROC_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected Proc proc;

    /**
     * propertyChanging gets the absolute managed index, which is local index 0 plus the inherited
     * count. propertyChanged fires only on a real change, and ObjectUtils.equals treats two nulls
     * as equal, so setting null over null fires nothing.
     */
    public void setName(String name) {
        propertyChanging("name", pcInheritedFieldCount + 0, name);
        String oldName = getName();
        pcSetname(ProcState.this, name);
        if (!ObjectUtils.equals(oldName, name))
            propertyChanged("name", oldName, name);
    }

    public String getName() {
        return pcGetname(ProcState.this);
    }

    public Proc getProc() {
        return pcGetproc(ProcState.this);
    }

    /**
     * Follows the same order as setName but with local index 1; whether the value changed is
     * decided by Proc.equals.
     */
    public void setProc(Proc proc) {
        propertyChanging("proc", pcInheritedFieldCount + 1, proc);
        Proc oldProc = getProc();
        pcSetproc(ProcState.this, proc);
        if (!ObjectUtils.equals(oldProc, proc))
            propertyChanged("proc", oldProc, proc);
    }

    // Name localized through the process messages pack when the state belongs to a process
    @MetaProperty
    public String getLocName() {
        // Without a process the raw name is returned unchanged, so a null proc with name "draft"
        // gives "draft". With a process, the name is used as the message key in that process's
        // pack.
        if (pcGetproc(ProcState.this)!= null)
            return MessageProvider.getMessage(pcGetproc(ProcState.this).getMessagesPack(), pcGetname(ProcState.this));
        return pcGetname(ProcState.this);
    }

    @Override
    public String toString() {
        // Goes through getLocName, so printing a state can load its lazy process and look up a
        // message.
        return getLocName();
    }

    // OpenJPA enhancement: managed field metadata and state manager hooks
    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so it can be
     * called from the static field initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    /**
     * These class caches are filled on first use by the conditional expressions below.
     */
    static Class stringClass;
    static Class procClass;
    static Class procStateClass;
    static Class standardEntityClass;
    /**
     * Offset of this class's fields in the absolute index space: name is this value plus 0 and
     * proc is this value plus 1. If the superclass manages 5 fields, name is 5 and proc is 6.
     */
    private static int pcInheritedFieldCount=
            StandardEntity.pcGetManagedFieldCount ();
    /**
     * These are parallel arrays indexed by local field number. Their order must match the switch
     * cases and the offsets used by the getters and setters.
     */
    private static String pcFieldNames[] =
    {"name", "proc"
    };
    private static Class pcFieldTypes[] =
    {((stringClass != null) ? stringClass :
            (stringClass = classForName("java.lang.String"))), ((procClass != null) ? procClass :
            (procClass = classForName("com.telsaria.workflow.core.entity.Proc")))
    };
    private static byte pcFieldFlags[] =
    {26, 21
    };
    private static Class pcPCSuperclass = ((standardEntityClass != null) ? standardEntityClass :
            (standardEntityClass = classForName("com.telsaria.cuba.core.entity.StandardEntity")));
    /**
     * Clears the inherited fields first, then sets both own fields to null.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        name = null;
        proc = null;
    }
    
    /**
     * The state manager is assigned before the key fields are copied from the object id.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,
            java.lang.Object oid, boolean clear) {
        com.telsaria.workflow.core.entity.ProcState result =
                new com.telsaria.workflow.core.entity.ProcState();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }
    
    
    /**
     * Works like the other overload but leaves the key fields untouched.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,
            boolean clear) {
        com.telsaria.workflow.core.entity.ProcState result =
                new com.telsaria.workflow.core.entity.ProcState();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }
    
    
    protected transient boolean pcVersionInit;
    /**
     * Returns two own fields on top of the inherited count; a subclass would use this total as its
     * offset.
     */
    protected static int pcGetManagedFieldCount() {
        return 2 + StandardEntity.pcGetManagedFieldCount();
    }
    
    
    /**
     * An index below the offset gives a negative local index and goes to the superclass. Local
     * indexes 0 and 1 pull a fresh value from the state manager, and anything higher throws
     * IllegalArgumentException. With offset 5, index 6 gives local 1 and replaces proc.
     */
    public void pcReplaceField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
                    name = pcStateManager.replaceStringField(this, fieldIndex);
                    return;
                case 1 :
                    proc = (com.telsaria.workflow.core.entity.Proc)
                            pcStateManager.replaceObjectField(this, fieldIndex);
                    return;
                default :
                    throw new IllegalArgumentException();
            }
        super.pcReplaceField(fieldIndex);
    }
    
    
    /**
     * Processes the indexes in array order, so a duplicate index is simply replaced again.
     */
    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcReplaceField(fields[i]);
    }
    
    
    /**
     * Pushes the current raw value of the field to the state manager, dispatching by local index
     * in the same way as pcReplaceField.
     */
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
                    pcStateManager.providedStringField(this, fieldIndex, name);
                    return;
                case 1 :
                    pcStateManager.providedObjectField(this, fieldIndex, proc);
                    return;
                default :
                    throw new IllegalArgumentException();
            }
        super.pcProvideField(fieldIndex);
    }
    
    
    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcProvideField(fields[i]);
    }
    
    
    /**
     * Copies the raw field value from another instance without notifying any state manager.
     */
    protected void pcCopyField
            (com.telsaria.workflow.core.entity.ProcState from, int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
                    name = from.name;
                    return;
                case 1 :
                    proc = from.proc;
                    return;
                default :
                    throw new IllegalArgumentException();
            }
        super.pcCopyField(from, fieldIndex);
    }
    
    
    /**
     * Both instances must share the same non-null state manager. A source of another class fails
     * the cast with ClassCastException.
     */
    public void pcCopyFields(Object fromObject, int[] fields) {
        com.telsaria.workflow.core.entity.ProcState other = (
                com.telsaria.workflow.core.entity.ProcState) fromObject;
        if (other.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; i++)
            pcCopyField(other, fields[i]);
    }
    
    
    public java.lang.Class pcGetIDOwningClass() {
        return (procStateClass != null) ? procStateClass :
                (procStateClass = classForName("com.telsaria.workflow.core.entity.ProcState"));
    }
    
    
    /**
     * With a state manager attached, accessingField is reported before the field is read, so a
     * lazy value can be loaded first.
     */
    protected static final String pcGetname(
            com.telsaria.workflow.core.entity.ProcState inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return inst.name;
    }
    
    /**
     * With a state manager attached, this branch does not assign the field itself; it passes the
     * old and new values to settingStringField with SET_USER.
     */
    protected static final void pcSetname
            (com.telsaria.workflow.core.entity.ProcState inst, String val) {
        if (inst.pcStateManager == null) {
            inst.name = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0,
                inst.name, val, StateManager.SET_USER);
    }
    
    /**
     * Uses the same access pattern as pcGetname, at local index 1.
     */
    protected static final com.telsaria.workflow.core.entity.Proc pcGetproc(
            com.telsaria.workflow.core.entity.ProcState inst) {
        if (inst.pcStateManager == null)
            return inst.proc;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return inst.proc;
    }
    
    protected static final void pcSetproc
            (com.telsaria.workflow.core.entity.ProcState inst, com.telsaria.workflow.core.entity.Proc val) {
        if (inst.pcStateManager == null) {
            inst.proc = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 1,
                inst.proc, val, StateManager.SET_USER);
    }
    
    
    /**
     * Reads in the order writeExternal writes: unmanaged data, detached state, state manager, then
     * fields.
     */
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException,
            java.lang.ClassNotFoundException {
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((org.apache.openjpa.enhance.StateManager) in.readObject());
        readExternalFields(in);
    }
    protected void readExternalFields(java.io.ObjectInput in) throws java.io.IOException,
            java.lang.ClassNotFoundException {
        super.readExternalFields(in);
        name = (String) in.readObject();
        proc = (com.telsaria.workflow.core.entity.Proc) in.readObject();
    }
    protected void pcReadUnmanaged(java.io.ObjectInput in) throws java.io.IOException,
            java.lang.ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }
    
    /**
     * Unmanaged data is always written first.
     */
    public void writeExternal(java.io.ObjectOutput out)
            throws java.io.IOException {
        pcWriteUnmanaged(out);
        
        
        // If writeDetached returns true, the fields are not written here. Without a state manager,
        // the detached state and a null state-manager slot are written so that readExternal finds
        // the same layout.
        if (pcStateManager != null) {
            if (pcStateManager.writeDetached(out))
                return;
        } else {
            out.writeObject(pcGetDetachedState());
            out.writeObject(null);
        }
        writeExternalFields(out);
    }
    /**
     * Writes the superclass fields first, then name and proc; readExternalFields must read them in
     * this same order.
     */
    protected void writeExternalFields(java.io.ObjectOutput out)
            throws java.io.IOException {
        super.writeExternalFields(out);
        out.writeObject(name);
        out.writeObject(proc);
    }
    protected void pcWriteUnmanaged(java.io.ObjectOutput out)
            throws java.io.IOException {
        super.pcWriteUnmanaged(out);
    }
    static {
    // This block comes after the static array initializers, which run in textual order, so the
    // registered arrays are already filled. A new instance is passed along with the entity name.
    PCRegistry.register(
    (procStateClass != null) ? procStateClass :
            (procStateClass = classForName("com.telsaria.workflow.core.entity.ProcState")),
            pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
            "wf$ProcState",
            new com.telsaria.workflow.core.entity.ProcState());
    }
}
