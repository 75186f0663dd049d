/*
 * A persistent entity, stored in table WF_CARD_VARIABLE, that adds a lazily fetched many-to-one
 * link to a Card on top of the process-variable fields it inherits. Reads and writes of that link
 * go through static accessors. These consult an OpenJPA StateManager when one is attached and
 * touch the field directly otherwise. Field numbers are absolute: the inherited managed-field
 * count plus a local offset, so the card sits at offset 0 and any lower index is handed to
 * AbstractProcessVariable. Externalization writes superclass data first and then the card, and
 * reading must follow the same order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@NamePattern("%s|name")
@Table(name = "WF_CARD_VARIABLE")
@Entity(name = "wf$CardVariable")
public class CardVariable extends AbstractProcessVariable implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 4889538726688827424L;

    /**
     * Lazy fetch means the Card may not be loaded when the entity is read, so going through
     * getCard lets the state manager load it on access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    private Card card;

    public Card getCard() {
        return pcGetcard(this);
    }

    /**
     * Listeners are notified before the change, using the field's absolute index. The old value is
     * then read through the managed getter so a lazy card is loaded before the comparison.
     * propertyChanged fires only when old and new differ under the null-safe ObjectUtils.equals,
     * so setting the same card twice, or null over null, raises no change event.
     */
    public void setCard(Card card) {
        propertyChanging("card", pcInheritedFieldCount + 0, card);
        Card oldCard = getCard();
        pcSetcard(this, card);
        if (!ObjectUtils.equals(oldCard, card)) {
            propertyChanged("card", oldCard, card);
        }
    }

    protected transient boolean pcVersionInit;
    /**
     * These are parallel arrays describing the single managed field at local offset 0, and names,
     * types and flags must stay aligned by position.
     */
    private static final String[] pcFieldNames = { "card", };
    private static final Class[] pcFieldTypes = { com.telsaria.workflow.core.entity.Card.class, };
    private static final byte[] pcFieldFlags = { 21, };
    private static final Class pcPCSuperclass = com.telsaria.workflow.core.entity.AbstractProcessVariable.class;
    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }
    /**
     * Resets the superclass fields and then the card to null, and pcNewInstance calls it when
     * clear is true.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        this.card = null;
    }
    /**
     * Builds a fresh instance bound to the given state manager and fills its key fields from the
     * object id, while the other overload skips the key copy.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(StateManager sm, Object oid, 
            boolean clear) {
        com.telsaria.workflow.core.entity.CardVariable result = new com.telsaria.workflow.core.entity.CardVariable();
        if (clear)
             result.pcClearFields();
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(StateManager sm, 
            boolean clear) {
        com.telsaria.workflow.core.entity.CardVariable result = new com.telsaria.workflow.core.entity.CardVariable();
        if (clear)
             result.pcClearFields();
        result.pcStateManager = sm;
        return result;
    }
    /**
     * Static initializers run in textual order, so this is set before the static block below
     * registers the class and every index computed from it is already valid.
     */
    private static int pcInheritedFieldCount = com.telsaria.workflow.core.entity.AbstractProcessVariable.pcGetManagedFieldCount();

    // registers the persistent field metadata with OpenJPA
    static {
        PCRegistry.register(com.telsaria.workflow.core.entity.CardVariable.class, pcFieldNames, pcFieldTypes,
                pcFieldFlags, pcPCSuperclass, "wf$CardVariable", new CardVariable());
    }

    /**
     * Returns this class's one field plus everything the superclass manages.
     */
    protected static int pcGetManagedFieldCount() {
        return 1 + com.telsaria.workflow.core.entity.AbstractProcessVariable.pcGetManagedFieldCount();
    }
    /**
     * Turns the absolute index into a local one. For example, with 7 inherited fields, index 7
     * gives 0 and loads the card from the state manager, index 3 goes to the superclass, and index
     * 8 throws IllegalArgumentException.
     */
    public void pcReplaceField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (i) {
            case 0: this.card = (com.telsaria.workflow.core.entity.Card) this.
                        pcStateManager.replaceObjectField(this, index);
                return;
        }
        throw new IllegalArgumentException();
    }
    public void pcReplaceFields(int[] fieldIDs) {
        for (int i = 0; i < fieldIDs.length; i++)
         this.pcReplaceField(fieldIDs[i]);
    }
    public void pcProvideField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (i) {
            case 0: this.pcStateManager.providedObjectField(this, index, this.card);
                return;
        }
        throw new IllegalArgumentException();
    }
    public void pcProvideFields(int[] fieldIDs) {
        for (int i = 0; i < fieldIDs.length; i++)
         this.pcProvideField(fieldIDs[i]);
    }
    protected void pcCopyField(com.telsaria.workflow.core.entity.CardVariable from, int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcCopyField(from, index);
            return;
        }
        switch (i) {
            case 0: this.card = from.card;
                return;
        }
        throw new IllegalArgumentException();
    }
    /**
     * Copying is allowed only between instances that share one non-null state manager. A mismatch
     * gives IllegalArgumentException, and two null managers give IllegalStateException.
     */
    public void pcCopyFields(Object fromObject, int[] fieldIDs) {
        com.telsaria.workflow.core.entity.CardVariable f = (com.telsaria.workflow.core.entity.CardVariable) fromObject;
        if (f.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fieldIDs.length; i++)
            this.pcCopyField(f, fieldIDs[i]);
    }
    public Class pcGetIDOwningClass() {
        return com.telsaria.workflow.core.entity.CardVariable.class;
    }
    /**
     * Without a state manager the raw field is returned. Otherwise accessingField is called first
     * so the manager can load or track the field before it is read.
     */
    private static final com.telsaria.workflow.core.entity.Card pcGetcard(com.telsaria.workflow.core.entity.CardVariable
             _this) {
        if (_this.pcStateManager == null)
            return _this.card;
        _this.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return _this.card;
    }
    /**
     * Instances without a state manager get the field assigned directly. Managed ones leave the
     * write to settingObjectField, which receives both the current and the new value.
     */
    private static final void pcSetcard(com.telsaria.workflow.core.entity.CardVariable
             _this, com.telsaria.workflow.core.entity.Card val) {
        if (_this.pcStateManager == null) {
            _this.card = val;
            return;
        }
        _this.pcStateManager.settingObjectField(_this, pcInheritedFieldCount + 0, _this.card, val, StateManager.SET_USER);
    }

    /**
     * Reads in the same order writeExternal writes: unmanaged data, detached state, state manager,
     * then the fields.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((StateManager) in.readObject());
        readExternalFields(in);
    }

    protected void readExternalFields(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternalFields(in);
        this.card = (com.telsaria.workflow.core.entity.Card) in.readObject();
    }

    protected void pcReadUnmanaged(ObjectInput in) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }
    
    /**
     * If an attached state manager's writeDetached returns true, it has written the object and
     * nothing more is written here. With no state manager, the detached state and a null in the
     * state-manager slot are written so readExternal can read both back before the fields.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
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
     * Superclass fields go first, then the card, matching readExternalFields.
     */
    protected void writeExternalFields(ObjectOutput out) throws IOException {
        super.writeExternalFields(out);
        out.writeObject(this.card);
    }

    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        super.pcWriteUnmanaged(out);
    }

}
