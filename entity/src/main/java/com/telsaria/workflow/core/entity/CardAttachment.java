/*
 * Stores an attachment that links to a Card and an Assignment, held as lazily loaded many-to-one
 * references and told apart from other attachments by the discriminator C. Its two fields continue
 * the managed-field numbering of Attachment. Local index 0 (assignment) and 1 (card) are offset by
 * Attachment's count, and any lower index is passed up to Attachment's handlers. Getters and
 * setters go through pc accessors that consult the state manager when one is attached, and the
 * setters raise change events around each write. Externalization writes and reads Attachment's
 * data before assignment and card, in one fixed order shared by both sides.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.annotation.Listeners;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Rows of this subtype carry C in the Attachment discriminator column, and changes pass through
 * the named entity listener. The instance name is built from the name property.
 */
@Entity(name = "wf$CardAttachment")
@DiscriminatorValue("C")
@Listeners("workflow_CardAttachmentEntityListener")
@NamePattern("%s|name")
@SystemLevel
public class CardAttachment extends Attachment implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = -6196909618841405629L;

    /**
     * Lazy reference: for a managed instance, getCard goes through accessingField in pcGetcard,
     * which gives the state manager the chance to fetch the Card first.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    protected Card card;

    /**
     * Lazy reference joined on ASSIGNMENT_ID, read through pcGetassignment in the same way as
     * card.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ASSIGNMENT_ID")
    protected Assignment assignment;

    /* OpenJPA enhancement */

    private static int pcInheritedFieldCount = Attachment.pcGetManagedFieldCount();

    /**
     * Names are alphabetical: assignment is local 0 and card is local 1. The absolute index is
     * Attachment's managed count plus the local index; if Attachment manages 20 fields, for
     * example, card is 21.
     */
    private static String[] pcFieldNames = new String[] { "assignment", "card" };

    private static Class[] pcFieldTypes = new Class[] {
            pcClassForName("com.telsaria.workflow.core.entity.Assignment"),
            pcClassForName("com.telsaria.workflow.core.entity.Card") };

    private static byte[] pcFieldFlags = new byte[] { 21, 21 };

    private static java.lang.Class pcPCSuperclass = com.telsaria.workflow.core.entity.CardAttachment.class.getSuperclass();

    protected transient boolean pcVersionInit;

    static {
        // Runs after the static fields above. Computing pcInheritedFieldCount calls Attachment's
        // static method, which requires Attachment's class to be initialized first.
        PCRegistry.register(CardAttachment.class,
                pcFieldNames, pcFieldTypes, pcFieldFlags,
                pcPCSuperclass, "wf$CardAttachment", new CardAttachment());
    }

    public Card getCard() {
        return pcGetcard(this);
    }

    public void setCard(Card card) {
        // The event carries the absolute index of card (local 1). oldCard is read via getCard, so
        // on a managed instance the lazy reference may be loaded before the comparison.
        // propertyChanged is skipped when ObjectUtils.equals reports the values equal, including
        // null to null.
        propertyChanging("card", pcInheritedFieldCount + 1, card);
        Card oldCard = getCard();
        pcSetcard(this, card);
        if (!ObjectUtils.equals(oldCard, card))
            propertyChanged("card", oldCard, card);
    }

    public Assignment getAssignment() {
        return pcGetassignment(this);
    }

    public void setAssignment(Assignment assignment) {
        // Follows the same sequence as setCard, for assignment at local index 0.
        propertyChanging("assignment", pcInheritedFieldCount + 0, assignment);
        Assignment oldAssignment = getAssignment();
        pcSetassignment(this, assignment);
        if (!ObjectUtils.equals(oldAssignment, assignment))
            propertyChanged("assignment", oldAssignment, assignment);
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    static java.lang.Class pcClassForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Clears Attachment's fields first, then sets both references to null.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        assignment = null;
        card = null;
    }

    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager stateManager, Object oid, boolean clear) {
        CardAttachment result = new CardAttachment();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    /**
     * Variant without an object id: the key fields are left as constructed or cleared.
     */
    public  org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager stateManager, boolean clear) {
        CardAttachment result = new CardAttachment();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    /**
     * Counts Attachment's fields plus these two. Any subclass offsets its indices by this number.
     */
    protected static int pcGetManagedFieldCount() {
        return 2 + Attachment.pcGetManagedFieldCount();
    }

    public void pcReplaceField(int fieldIndex) {
        // Turns the absolute index into a local one. A negative result means an Attachment field,
        // which is passed up with the original index. Example with 20 inherited fields: 21 becomes
        // 1 and selects card, while 3 becomes -17 and goes to the superclass.
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcReplaceField(fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            // Casts the Object from the state manager to the field type, so a value of another
            // type throws ClassCastException.
            assignment = (Assignment) pcStateManager.replaceObjectField(this, fieldIndex + pcInheritedFieldCount);
            return;
        case 1:
            card = (Card) pcStateManager.replaceObjectField(this, fieldIndex + pcInheritedFieldCount);
            return;
        }
        // Local indices above 1 are not fields of this class.
        throw new IllegalArgumentException();
    }

    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; ++i)
            pcReplaceField(fields[i]);
    }

    public void pcProvideField(int fieldIndex) {
        // Mirrors pcReplaceField, but hands the current reference to the state manager.
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcProvideField(fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            pcStateManager.providedObjectField(this, fieldIndex + pcInheritedFieldCount, assignment);
            return;
        case 1:
            pcStateManager.providedObjectField(this, fieldIndex + pcInheritedFieldCount, card);
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; ++i)
            pcProvideField(fields[i]);
    }

    /**
     * Copies the reference directly, without notifying a state manager. Attachment-level indices
     * go to super with the original index restored.
     */
    protected void pcCopyField(CardAttachment fromObject, int fieldIndex) {
        fieldIndex -= pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcCopyField(fromObject, fieldIndex + pcInheritedFieldCount);
            return;
        }
        switch (fieldIndex) {
        case 0:
            assignment = fromObject.assignment;
            return;
        case 1:
            card = fromObject.card;
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object obj, int[] fields) {
        // Requires one shared, non-null state manager; a mismatch throws IllegalArgumentException
        // and a shared null throws IllegalStateException.
        CardAttachment other = (CardAttachment) obj;
        if (other.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; ++i)
            pcCopyField(other, fields[i]);
    }

    public java.lang.Class pcGetIDOwningClass() {
        return com.telsaria.workflow.core.entity.CardAttachment.class;
    }

    /**
     * With no state manager this is a plain read. When managed, the access is reported first so
     * the lazy reference can be loaded.
     */
    protected static final Assignment pcGetassignment(CardAttachment cardAttachment) {
        if (cardAttachment.pcStateManager == null)
            return cardAttachment.assignment;
        cardAttachment.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return cardAttachment.assignment;
    }

    /**
     * When managed, the state manager receives the old and new values and stores the new one; the
     * field is assigned directly only when unmanaged.
     */
    protected static final void pcSetassignment(CardAttachment cardAttachment, Assignment newValue) {
        if (cardAttachment.pcStateManager == null) {
            cardAttachment.assignment = newValue;
            return;
        }
        cardAttachment.pcStateManager.settingObjectField(cardAttachment, pcInheritedFieldCount + 0, cardAttachment.assignment, newValue, StateManager.SET_USER);
    }

    protected static final Card pcGetcard(CardAttachment cardAttachment) {
        if (cardAttachment.pcStateManager == null)
            return cardAttachment.card;
        cardAttachment.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return cardAttachment.card;
    }

    protected static final void pcSetcard(CardAttachment cardAttachment, Card newValue) {
        if (cardAttachment.pcStateManager == null) {
            cardAttachment.card = newValue;
            return;
        }
        cardAttachment.pcStateManager.settingObjectField(cardAttachment, pcInheritedFieldCount + 1, cardAttachment.card, newValue, StateManager.SET_USER);
    }

    /**
     * Reads unmanaged data, detached state and the state manager before the fields, mirroring
     * writeExternal.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((org.apache.openjpa.enhance.StateManager) in.readObject());
        readExternalFields(in);
    }

    /**
     * Reads Attachment's fields first, then assignment and card, in the order writeExternalFields
     * wrote them.
     */
    protected void readExternalFields(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternalFields(in);
        assignment = (Assignment) in.readObject();
        card = (Card) in.readObject();
    }

    protected void pcReadUnmanaged(ObjectInput in) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        pcWriteUnmanaged(out);
        // When writeDetached returns true, the state manager has written the whole object and the
        // field writes are skipped.
        if (pcStateManager != null) {
            if (pcStateManager.writeDetached(out))
                return;
        } else {
            // An unmanaged instance writes its detached state and a null state manager, which
            // readExternal passes to pcReplaceStateManager.
            out.writeObject(pcGetDetachedState());
            out.writeObject(null);
        }
        writeExternalFields(out);
    }

    protected void writeExternalFields(ObjectOutput out) throws IOException {
        super.writeExternalFields(out);
        out.writeObject(assignment);
        out.writeObject(card);
    }

    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        super.pcWriteUnmanaged(out);
    }
}
