/*
 * Stores a persistent process variable in WF_PROC_VARIABLE, adding a lazily loaded reference to
 * its process on top of the inherited variable fields. setProc fires a changing event, writes
 * through the private pcSetproc helper, and fires a changed event only on a real change; getProc
 * reads through pcGetproc. Both helpers go to the OpenJPA state manager when one is attached and
 * touch the field directly otherwise. The single managed field takes local index 0 after the
 * superclass's fields. The replace, provide, copy and externalization methods handle it before or
 * after delegating to the superclass.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.sys.CubaEnhanced;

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
 * The instance name comes from the name property.
 */
@Table(name = "WF_PROC_VARIABLE")
@Entity(name = "wf$ProcVariable")
@NamePattern("%s|name")
public class ProcVariable extends AbstractProcessVariable
        implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 7148226953025397242L;

    /**
     * This field is private, so only this class's own helpers read or write it directly.
     */
    @JoinColumn(name = "PROC_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private Proc proc;

    public Proc getProc() {
        return pcGetproc(ProcVariable.this);
    }

    /**
     * The absolute index passed to propertyChanging is the inherited count plus 0. A change from
     * null to null, or to an equal process, fires no changed event.
     */
    public void setProc(Proc proc) {
        propertyChanging("proc", pcInheritedFieldCount + 0, proc);
        Proc oldProc = getProc();
        pcSetproc(ProcVariable.this, proc);
        if (!ObjectUtils.equals(oldProc, proc))
            propertyChanged("proc", oldProc, proc);
    }

    // OpenJPA enhancement: managed field metadata and state manager hooks
    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the static initializers
     * below can call it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    static Class procClass;
    static Class procVariableClass;
    static Class abstractProcessVariableClass;
    /**
     * Holds the number of fields the superclass manages. Because proc is the only local field, its
     * absolute index equals this value.
     */
    private static int pcInheritedFieldCount=
            AbstractProcessVariable.pcGetManagedFieldCount ();
    /**
     * These are one-element parallel arrays describing proc. Adding a field means extending all
     * three in the same order as the new switch cases.
     */
    private static String pcFieldNames[] =
    {"proc"
    };
    private static Class pcFieldTypes[] =
    {((procClass != null) ? procClass :
            (procClass = classForName("com.telsaria.workflow.core.entity.Proc")))
    };
    private static byte pcFieldFlags[] =
    {21
    };
    private static Class pcPCSuperclass = ((abstractProcessVariableClass != null) ? abstractProcessVariableClass :
            (abstractProcessVariableClass = classForName("com.telsaria.workflow.core.entity.AbstractProcessVariable")));
    /**
     * Clears the superclass fields first, then proc.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        proc = null;
    }
    
    /**
     * Assigns the state manager before copying key fields from the object id.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,
            java.lang.Object oid, boolean clear) {
        com.telsaria.workflow.core.entity.ProcVariable result =
                new com.telsaria.workflow.core.entity.ProcVariable();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }
    
    
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,
            boolean clear) {
        com.telsaria.workflow.core.entity.ProcVariable result =
                new com.telsaria.workflow.core.entity.ProcVariable();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }
    
    
    protected transient boolean pcVersionInit;
    /**
     * Returns one own field plus the inherited count.
     */
    protected static int pcGetManagedFieldCount() {
        return 1 + AbstractProcessVariable.pcGetManagedFieldCount();
    }
    
    
    /**
     * Any index below the offset goes to the superclass. Local index 0 reloads proc from the state
     * manager, and any higher local index throws IllegalArgumentException. With an offset of 8,
     * index 8 is proc and index 9 fails.
     */
    public void pcReplaceField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
                    proc = (com.telsaria.workflow.core.entity.Proc)
                            pcStateManager.replaceObjectField(this, fieldIndex);
                    return;
                default :
                    throw new IllegalArgumentException();
            }
        super.pcReplaceField(fieldIndex);
    }
    
    
    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcReplaceField(fields[i]);
    }
    
    
    /**
     * Hands the current proc value to the state manager for local index 0 and otherwise dispatches
     * as pcReplaceField does.
     */
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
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
     * Copies the raw field with no state manager notification.
     */
    protected void pcCopyField
            (com.telsaria.workflow.core.entity.ProcVariable from, int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i >= 0)
            switch (i) {
                case 0 :
                    proc = from.proc;
                    return;
                default :
                    throw new IllegalArgumentException();
            }
        super.pcCopyField(from, fieldIndex);
    }
    
    
    /**
     * Requires the same non-null state manager on both instances. Mismatched managers throw
     * IllegalArgumentException, and a missing manager throws IllegalStateException.
     */
    public void pcCopyFields(Object fromObject, int[] fields) {
        com.telsaria.workflow.core.entity.ProcVariable other = (
                com.telsaria.workflow.core.entity.ProcVariable) fromObject;
        if (other.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; i++)
            pcCopyField(other, fields[i]);
    }
    
    
    public java.lang.Class pcGetIDOwningClass() {
        return (procVariableClass != null) ? procVariableClass :
                (procVariableClass = classForName("com.telsaria.workflow.core.entity.ProcVariable"));
    }
    
    
    /**
     * An instance without a state manager reads the field directly. Otherwise the access is
     * reported first, so a lazy process can be loaded before it is returned.
     */
    private static final com.telsaria.workflow.core.entity.Proc pcGetproc(
            com.telsaria.workflow.core.entity.ProcVariable inst) {
        if (inst.pcStateManager == null)
            return inst.proc;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return inst.proc;
    }
    
    /**
     * With a state manager attached, the new value is handed to settingObjectField together with
     * the old one and SET_USER instead of being assigned here.
     */
    private static final void pcSetproc
            (com.telsaria.workflow.core.entity.ProcVariable inst, com.telsaria.workflow.core.entity.Proc val) {
        if (inst.pcStateManager == null) {
            inst.proc = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 0,
                inst.proc, val, StateManager.SET_USER);
    }
    
    
    /**
     * Mirrors the write order: unmanaged data, detached state, state manager, then managed fields.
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
        proc = (com.telsaria.workflow.core.entity.Proc) in.readObject();
    }
    protected void pcReadUnmanaged(java.io.ObjectInput in) throws java.io.IOException,
            java.lang.ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }
    
    /**
     * When writeDetached returns true, the method ends without writing fields. With no state
     * manager, a null is written where readExternal expects the state manager.
     */
    public void writeExternal(java.io.ObjectOutput out)
            throws java.io.IOException {
        pcWriteUnmanaged(out);
        
        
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
     * Writes proc after the superclass fields; the read side must keep this order.
     */
    protected void writeExternalFields(java.io.ObjectOutput out)
            throws java.io.IOException {
        super.writeExternalFields(out);
        out.writeObject(proc);
    }
    protected void pcWriteUnmanaged(java.io.ObjectOutput out)
            throws java.io.IOException {
        super.pcWriteUnmanaged(out);
    }
    static {
    // Runs after the arrays above are initialized and registers them under the entity name
    // together with a new instance.
    PCRegistry.register(
    (procVariableClass != null) ? procVariableClass :
            (procVariableClass = classForName("com.telsaria.workflow.core.entity.ProcVariable")),
            pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
            "wf$ProcVariable",
            new com.telsaria.workflow.core.entity.ProcVariable());
    }
}
