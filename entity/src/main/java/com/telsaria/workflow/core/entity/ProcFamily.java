/*
 * Embeds into an owning entity a link to a Card and a string process id, stored in FAMILY_CARD_ID
 * and FAMILY_JBPM_PROCESS_ID. Both fields follow OpenJPA's PersistenceCapable contract: the public
 * getters and setters go through static pcGet/pcSet helpers that consult an attached StateManager.
 * The state manager itself reads and writes fields by absolute index through pcProvideField and
 * pcReplaceField. Local index 0 is card and 1 is jbpmProcessId, offset by the number of fields
 * EmbeddableEntity manages.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaClass;
import com.telsaria.cuba.core.entity.EmbeddableEntity;
import com.telsaria.cuba.core.entity.annotation.OnDelete;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.global.DeletePolicy;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Embeddable
@MetaClass(name = "wf$ProcFamily")
@SystemLevel
public class ProcFamily extends EmbeddableEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 1069116616849257355L;

    /**
     * Fetched lazily and marked with a CASCADE delete policy; reads on a managed instance go
     * through pcGetcard, which calls accessingField first.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="FAMILY_CARD_ID")
    @OnDelete(DeletePolicy.CASCADE)
    protected Card card;

    @Column(name = "FAMILY_JBPM_PROCESS_ID", length = 255)
    protected String jbpmProcessId;

    // OpenJPA enhancement metadata: managed fields of this class follow those of the superclass
    private static int pcInheritedFieldCount = EmbeddableEntity.pcGetManagedFieldCount();
    /**
     * Parallel arrays: position 0 describes card and position 1 jbpmProcessId, the same order as
     * the switch cases and the external read/write.
     */
    private static String[] pcFieldNames;
    private static Class[] pcFieldTypes;
    private static byte[] pcFieldFlags;
    private static Class pcPCSuperclass = EmbeddableEntity.class;

    static {
        pcFieldNames = new String[]{"card", "jbpmProcessId"};
        pcFieldTypes = new Class[]{Card.class, String.class};
        pcFieldFlags = new byte[]{21, 26};
        // Registered with a null alias together with a prototype instance; pcInheritedFieldCount
        // is already set because static initialisers run in textual order.
        PCRegistry.register(ProcFamily.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, null,
                new ProcFamily());
    }

    public Card getCard() {
        return pcGetcard(this);
    }

    /**
     * Reads the old value through the getter, stores via pcSetcard, and fires propertyChanged only
     * if the null-safe comparison differs, so a null-to-null set raises nothing.
     */
    public void setCard(Card card) {
        Card oldValue = this.getCard();
        pcSetcard(this, card);
        if (!ObjectUtils.equals(oldValue, card)) {
            propertyChanged("card", oldValue, card);
        }
    }

    public String getJbpmProcessId() {
        return pcGetjbpmProcessId(this);
    }

    public void setJbpmProcessId(String jbpmProcessId) {
        String oldValue = this.getJbpmProcessId();
        pcSetjbpmProcessId(this, jbpmProcessId);
        if (!ObjectUtils.equals(oldValue, jbpmProcessId)) {
            propertyChanged("jbpmProcessId", oldValue, jbpmProcessId);
        }
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * Superclass fields are reset first, then both local fields to null.
     */
    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        card = null;
        jbpmProcessId = null;
    }

    /**
     * Creates an instance for the state manager, optionally clearing every managed field first,
     * then attaches the manager and copies key fields from objectId; the two-argument variant
     * below does the same without the key copy.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object objectId, boolean clearFields) {
        ProcFamily family = new ProcFamily();
        if (clearFields) {
            family.pcClearFields();
        }
        family.pcStateManager = pcStateManager;
        family.pcCopyKeyFieldsFromObjectId(objectId);
        return family;
    }

    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean clearFields) {
        ProcFamily family = new ProcFamily();
        if (clearFields) {
            family.pcClearFields();
        }
        family.pcStateManager = pcStateManager;
        return family;
    }

    /**
     * Two local fields plus the superclass count; this is the first absolute index a subclass
     * would use.
     */
    protected static int pcGetManagedFieldCount() {
        return 2 + EmbeddableEntity.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int index) {
        // Example: with pcInheritedFieldCount 3, index 3 is card, 4 is jbpmProcessId, 2 is passed
        // to EmbeddableEntity and 5 throws IllegalArgumentException.
        int localIndex = index - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (localIndex) {
            case 0:
                // The state manager returns the value as Object, hence the cast to Card.
                card = (Card) pcStateManager.replaceObjectField(this, index);
                return;
            case 1:
                jbpmProcessId = pcStateManager.replaceStringField(this, index);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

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
                pcStateManager.providedObjectField(this, index, card);
                return;
            case 1:
                pcStateManager.providedStringField(this, index, jbpmProcessId);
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
     * Copies raw values from another instance with no state manager notification; pcCopyFields
     * checks the source before its calls.
     */
    protected void pcCopyField(ProcFamily family, int index) {
        int localIndex = index - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcCopyField(family, index);
            return;
        }
        switch (localIndex) {
            case 0:
                card = family.card;
                return;
            case 1:
                jbpmProcessId = family.jbpmProcessId;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object source, int[] indices) {
        ProcFamily family = (ProcFamily) source;
        // Both instances must share one state manager and it must be non-null; two instances
        // without one pass the identity check and then fail with IllegalStateException.
        if (family.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < indices.length; i++) {
            pcCopyField(family, indices[i]);
        }
    }

    /**
     * Unmanaged instances return the field directly; managed ones call accessingField with card's
     * absolute index, pcInheritedFieldCount, before returning.
     */
    protected static final Card pcGetcard(ProcFamily family) {
        if (family.pcStateManager == null) {
            return family.card;
        }
        family.pcStateManager.accessingField(pcInheritedFieldCount);
        return family.card;
    }

    protected static final void pcSetcard(ProcFamily family, Card card) {
        if (family.pcStateManager == null) {
            family.card = card;
            return;
        }
        // The assignment itself is left to the state manager, which gets the old and new card and
        // the SET_USER flag.
        family.pcStateManager.settingObjectField(family, pcInheritedFieldCount, family.card, card, StateManager.SET_USER);
    }

    protected static final String pcGetjbpmProcessId(ProcFamily family) {
        if (family.pcStateManager == null) {
            return family.jbpmProcessId;
        }
        // jbpmProcessId sits one slot after card, hence pcInheritedFieldCount + 1 here and in the
        // setter below.
        family.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return family.jbpmProcessId;
    }

    protected static final void pcSetjbpmProcessId(ProcFamily family, String jbpmProcessId) {
        if (family.pcStateManager == null) {
            family.jbpmProcessId = jbpmProcessId;
            return;
        }
        family.pcStateManager.settingStringField(family, pcInheritedFieldCount + 1, family.jbpmProcessId, jbpmProcessId,
                StateManager.SET_USER);
    }

    /**
     * Mirrors writeExternal: pcReadUnmanaged's data, detached state, state manager, then fields;
     * the second object read must be a StateManager or null or the cast fails.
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
        card = (Card) input.readObject();
        jbpmProcessId = (String) input.readObject();
    }

    @Override
    protected void pcReadUnmanaged(ObjectInput input) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(input);
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        pcWriteUnmanaged(output);
        // If an attached state manager's writeDetached returns true, nothing more is written here;
        // without a state manager, the detached state and a null state manager are written so
        // readExternal finds the two objects it expects.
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
        // The order here must match readExternalFields: superclass fields, card, then
        // jbpmProcessId.
        super.writeExternalFields(output);
        output.writeObject(card);
        output.writeObject(jbpmProcessId);
    }

    @Override
    protected void pcWriteUnmanaged(ObjectOutput output) throws IOException {
        super.pcWriteUnmanaged(output);
    }

}
