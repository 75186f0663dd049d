/*
 * Maps a row of WF_CARD_INFO to an object that links a Card and a User with a type code, activity,
 * execution id, description and soft-delete stamp, and implements the OpenJPA PersistenceCapable
 * contract directly. Public getters and setters pass every read and write through static
 * pcGet/pcSet helpers. Those helpers notify the attached StateManager when one is set and touch
 * the field directly otherwise. Each persistent field has a fixed local index in alphabetical
 * order, from activity 0 to user 7, which is added to the superclass's managed-field count. The
 * registration arrays, the replace/provide/copy switches and the externalization order all depend
 * on that one ordering.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.cuba.core.entity.BaseUuidEntity;
import com.telsaria.cuba.core.entity.SoftDelete;
import com.telsaria.cuba.core.entity.Updatable;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;
import com.telsaria.cuba.security.entity.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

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
 * The entity name given here is the same string passed to PCRegistry.register in the static block,
 * so the two must be changed together.
 */
@Entity(name = "wf$CardInfo")
@Table(name = "WF_CARD_INFO")
@SystemLevel
public class CardInfo extends com.telsaria.cuba.core.entity.BaseUuidEntity
        implements Updatable, SoftDelete, PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = -49071058042769381L;

    public static final int TYPE_SIMPLE = 0;

    public static final int TYPE_NOTIFICATION = 5;

    public static final int TYPE_OVERDUE = 10;

    public static final int TYPE_NOTIFY_OVERDUE = 20;

    @MetaProperty
    @Override
    public Date getUpdateTs() {
        return null;
    }

    @Override
    public void setUpdateTs(Date updateTs) {

    }

    @MetaProperty
    @Override
    public String getUpdatedBy() {
        return null;
    }

    @Override
    public void setUpdatedBy(String updatedBy) {

    }

    /**
     * A non-null deleteTs is what marks the row as soft-deleted, since isDeleted only tests this
     * field for null; local index 2.
     */
    @Column(name = "DELETE_TS")
    protected java.util.Date deleteTs;

    @Column(name = "DELETED_BY", length = 50)
    protected String deletedBy;

    /**
     * Lazily fetched. When a state manager is attached, pcGetcard calls accessingField before
     * returning the field, which gives the manager the chance to load it on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    protected com.telsaria.workflow.core.entity.Card card;

    @Column(name = "CARD_INFO_TYPE")
    protected Integer type;

    /**
     * Lazily fetched like card and read through pcGetuser, so access still goes through the state
     * manager; local index 7.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID")
    protected User user;

    @Column(name = "JBPM_EXECUTION_ID")
    protected String jbpmExecutionId;

    @Column(name = "ACTIVITY")
    protected String activity;

    /**
     * Declared with a column length of 100000, far longer than the 50 allowed for deletedBy.
     */
    @Column(name = "DESCRIPTION", length = 100000)
    protected String description;

    @Override
    public String getDeletedBy() {
        return pcGetdeletedBy(this);
    }

    @Override
    public void setDeletedBy(String deletedBy) {
       
        // The order matters: propertyChanging fires first, then the old value is read through the
        // getter, then the new value is stored. If the old value were read after pcSetdeletedBy,
        // the comparison below would always see equal values and propertyChanged would never fire.
        propertyChanging("deletedBy", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 3, deletedBy);
        String oldDeletedBy = getDeletedBy();
        pcSetdeletedBy(this, deletedBy);
        // ObjectUtils.equals treats two nulls as equal, so clearing an already-null field fires
        // propertyChanging but not propertyChanged.
        if (!ObjectUtils.equals(oldDeletedBy, deletedBy)) {
            propertyChanged("deletedBy", oldDeletedBy, deletedBy);
        }
    
    }

    @Override
    public Boolean isDeleted() {
        // Returns Boolean.TRUE or Boolean.FALSE and never null; a null deleteTs yields false.
        return pcGetdeleteTs(this) != null;
    }

    @Override
    public Date getDeleteTs() {
        return pcGetdeleteTs(this);
    }

    @Override
    public void setDeleteTs(Date deleteTs) {
       
        // The absolute index is pcInheritedFieldCount + 2 because deleteTs is the third entry of
        // pcFieldNames; the offset must match that array.
        propertyChanging("deleteTs", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 2, deleteTs);
        java.util.Date oldDeleteTs = getDeleteTs();
        pcSetdeleteTs(this, deleteTs);
        if (!ObjectUtils.equals(oldDeleteTs, deleteTs)) {
            propertyChanged("deleteTs", oldDeleteTs, deleteTs);
        }
    
    }

    public Card getCard() {
        return pcGetcard(this);
    }

    public void setCard(Card card) {
       
        // Equality here uses Card.equals, so replacing the card with another instance that
        // compares equal raises no propertyChanged event.
        propertyChanging("card", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 1, card);
        com.telsaria.workflow.core.entity.Card oldCard = getCard();
        pcSetcard(this, card);
        if (!ObjectUtils.equals(oldCard, card)) {
            propertyChanged("card", oldCard, card);
        }
    
    }

    public Integer getType() {
        return pcGettype(this);
    }

    public void setType(Integer type) {
       
        // Example: with type already 5, calling setType(5) still fires propertyChanging and still
        // stores the value, but skips propertyChanged because old and new are equal.
        propertyChanging("type", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 6, type);
        Integer oldType = getType();
        pcSettype(this, type);
        if (!ObjectUtils.equals(oldType, type)) {
            propertyChanged("type", oldType, type);
        }
    
    }

    public User getUser() {
        return pcGetuser(this);
    }

    public void setUser(User user) {
       
        // User sits at local index 7, the last slot, so pcGetManagedFieldCount must count it.
        propertyChanging("user", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 7, user);
        com.telsaria.cuba.security.entity.User oldUser = getUser();
        pcSetuser(this, user);
        if (!ObjectUtils.equals(oldUser, user)) {
            propertyChanged("user", oldUser, user);
        }
    
    }

    public String getActivity() {
        return pcGetactivity(this);
    }

    public void setActivity(String activity) {
       
        // Activity is local index 0, the first name in pcFieldNames, so its absolute index equals
        // pcInheritedFieldCount itself.
        propertyChanging("activity", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 0, activity);
        String oldActivity = getActivity();
        pcSetactivity(this, activity);
        if (!ObjectUtils.equals(oldActivity, activity)) {
            propertyChanged("activity", oldActivity, activity);
        }
    
    }

    public String getJbpmExecutionId() {
        return pcGetjbpmExecutionId(this);
    }

    public void setJbpmExecutionId(String jbpmExecutionId) {
       
        // Local index 5 follows description (4) and precedes type (6) in the alphabetical ordering
        // shared by every switch below.
        propertyChanging("jbpmExecutionId", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 5, jbpmExecutionId);
        String oldJbpmExecutionId = getJbpmExecutionId();
        pcSetjbpmExecutionId(this, jbpmExecutionId);
        if (!ObjectUtils.equals(oldJbpmExecutionId, jbpmExecutionId)) {
            propertyChanged("jbpmExecutionId", oldJbpmExecutionId, jbpmExecutionId);
        }
    
    }

    public String getDescription() {
        return pcGetdescription(this);
    }

    public void setDescription(String description) {
       
        // Local index 4; the same offset appears in pcSetdescription and pcGetdescription.
        propertyChanging("description", com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 4, description);
        String oldDescription = getDescription();
        pcSetdescription(this, description);
        if (!ObjectUtils.equals(oldDescription, description)) {
            propertyChanged("description", oldDescription, description);
        }
    
    }

    // Cached class objects, resolved lazily by classForName
    static java.lang.Class baseUuidEntityClass;
    static java.lang.Class stringClass;
    static java.lang.Class cardClass;
    static java.lang.Class dateClass;
    static java.lang.Class integerClass;
    static java.lang.Class userClass;
    static java.lang.Class cardInfoClass;

    /**
     * Initialized once, at class load, from the superclass's own count. Every absolute field index
     * is this value plus a local index 0 to 7. For example, if the superclass manages N fields,
     * type is field N+6.
     */
    private static int pcInheritedFieldCount = BaseUuidEntity.pcGetManagedFieldCount();
    /**
     * The position in this array is the local field index, so inserting a name shifts every later
     * index and must be matched in all switches and offsets.
     */
    private static java.lang.String[] pcFieldNames = { "activity", "card", "deleteTs", "deletedBy", "description",
        "jbpmExecutionId", "type", "user" };
    /**
     * Parallel to pcFieldNames entry by entry. stringClass is resolved by the first entry and
     * reused by the three later String entries.
     */
    private static java.lang.Class[] pcFieldTypes = new java.lang.Class[] {
        (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
        (cardClass != null) ? cardClass : (cardClass = classForName("com.telsaria.workflow.core.entity.Card")),
        (dateClass != null) ? dateClass : (dateClass = classForName("java.util.Date")),
        (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
        (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
        (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
        (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
        (userClass != null) ? userClass : (userClass = classForName("com.telsaria.cuba.security.entity.User"))
    };
    private static byte[] pcFieldFlags = new byte[] { 26, 21, 26, 26, 26, 26, 26, 21 };
    /**
     * The superclass handed to PCRegistry, so that indexes below pcInheritedFieldCount are
     * delegated to BaseUuidEntity.
     */
    private static java.lang.Class pcPCSuperclass = (baseUuidEntityClass != null) ? baseUuidEntityClass : (baseUuidEntityClass = classForName("com.telsaria.cuba.core.entity.BaseUuidEntity"));

    // Registers the persistent field metadata of this class with OpenJPA
    static {
        // Static initializers run in textual order, so this block must follow the array fields
        // above. Moved earlier, it would register null names, types and flags. It also builds a
        // CardInfo instance while the class is still initializing.
        PCRegistry.register(((cardInfoClass != null) ? cardInfoClass : (cardInfoClass = classForName("com.telsaria.workflow.core.entity.CardInfo"))), com.telsaria.workflow.core.entity.CardInfo.pcFieldNames, com.telsaria.workflow.core.entity.CardInfo.pcFieldTypes, com.telsaria.workflow.core.entity.CardInfo.pcFieldFlags, pcPCSuperclass, "wf$CardInfo", new com.telsaria.workflow.core.entity.CardInfo());
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. This lets the
     * method be called from field initializers and the static block, which cannot throw checked
     * exceptions.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * Clears the superclass fields first, then nulls all eight fields of this class, leaving the
     * instance with no loaded values.
     */
    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        com.telsaria.workflow.core.entity.CardInfo.this.activity = null;
        com.telsaria.workflow.core.entity.CardInfo.this.card = null;
        com.telsaria.workflow.core.entity.CardInfo.this.deleteTs = null;
        com.telsaria.workflow.core.entity.CardInfo.this.deletedBy = null;
        com.telsaria.workflow.core.entity.CardInfo.this.description = null;
        com.telsaria.workflow.core.entity.CardInfo.this.jbpmExecutionId = null;
        com.telsaria.workflow.core.entity.CardInfo.this.type = null;
        com.telsaria.workflow.core.entity.CardInfo.this.user = null;
    }

    /**
     * Builds a fresh instance bound to the given state manager. Fields are optionally cleared
     * first, then the key fields are copied from the object id so the new instance carries that
     * identity.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, java.lang.Object objectId, boolean clearFields) {
        com.telsaria.workflow.core.entity.CardInfo result = new com.telsaria.workflow.core.entity.CardInfo();
        if (clearFields) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(objectId);
        return result;
    }

    /**
     * Same as the variant above but without an object id, so no key fields are copied.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
        com.telsaria.workflow.core.entity.CardInfo result = new com.telsaria.workflow.core.entity.CardInfo();
        if (clearFields) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    /**
     * Must equal the length of pcFieldNames plus the superclass count. A subclass would use this
     * value as its own inherited count, just as this class uses BaseUuidEntity's.
     */
    protected static int pcGetManagedFieldCount() {
        return 8 + BaseUuidEntity.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int fieldIndex) {
        // Converts the absolute index to a local one. A negative result means the field belongs to
        // the superclass and is delegated to it.
        int i = fieldIndex - com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        // String fields use replaceStringField, the others replaceObjectField with a cast. A local
        // index above 7 falls to default and throws IllegalArgumentException.
        switch (i) {
            case 0:
                this.activity = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 1:
                this.card = (com.telsaria.workflow.core.entity.Card) this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 2:
                this.deleteTs = (java.util.Date) this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 3:
                this.deletedBy = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 4:
                this.description = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 5:
                this.jbpmExecutionId = this.pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 6:
                this.type = (java.lang.Integer) this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            case 7:
                this.user = (com.telsaria.cuba.security.entity.User) this.pcStateManager.replaceObjectField(this, fieldIndex);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Replaces each listed field in array order; an empty array does nothing.
     */
    public void pcReplaceFields(int[] fieldIndices) {
        int i = 0;
        while (i < fieldIndices.length) {
            pcReplaceField(fieldIndices[i]);
            i++;
        }
    }

    /**
     * The reverse of pcReplaceField: it hands each field's current value to the state manager
     * under the same index mapping.
     */
    @Override
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        switch (i) {
            case 0:
                this.pcStateManager.providedStringField(this, fieldIndex, this.activity);
                return;
            case 1:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.card);
                return;
            case 2:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.deleteTs);
                return;
            case 3:
                this.pcStateManager.providedStringField(this, fieldIndex, this.deletedBy);
                return;
            case 4:
                this.pcStateManager.providedStringField(this, fieldIndex, this.description);
                return;
            case 5:
                this.pcStateManager.providedStringField(this, fieldIndex, this.jbpmExecutionId);
                return;
            case 6:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.type);
                return;
            case 7:
                this.pcStateManager.providedObjectField(this, fieldIndex, this.user);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Provides each listed field in order, delegating per index to pcProvideField.
     */
    public void pcProvideFields(int[] fieldIndices) {
        int i = 0;
        while (i < fieldIndices.length) {
            pcProvideField(fieldIndices[i]);
            i++;
        }
    }

    /**
     * Copies the raw field from another instance without going through the state manager, so no
     * access or change callbacks fire.
     */
    protected void pcCopyField(com.telsaria.workflow.core.entity.CardInfo other, int fieldIndex) {
        int i = fieldIndex - com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount;
        if (i < 0) {
            super.pcCopyField(other, fieldIndex);
            return;
        }
        switch (i) {
            case 0:
                this.activity = other.activity;
                return;
            case 1:
                this.card = other.card;
                return;
            case 2:
                this.deleteTs = other.deleteTs;
                return;
            case 3:
                this.deletedBy = other.deletedBy;
                return;
            case 4:
                this.description = other.description;
                return;
            case 5:
                this.jbpmExecutionId = other.jbpmExecutionId;
                return;
            case 6:
                this.type = other.type;
                return;
            case 7:
                this.user = other.user;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(java.lang.Object other, int[] fieldIndices) {
        // A non-CardInfo argument fails here with ClassCastException before any field is copied.
        com.telsaria.workflow.core.entity.CardInfo objectCasted = (com.telsaria.workflow.core.entity.CardInfo) other;
        // Both instances must share the same state manager; a mismatch throws
        // IllegalArgumentException.
        if ((objectCasted.pcStateManager) != (pcStateManager)) {
            throw new IllegalArgumentException();
        }
        // Reached only when both managers are the same, so this rejects the case where both are
        // null.
        if ((pcStateManager) == null) {
            throw new IllegalStateException();
        }
        int i = 0;
        while (i < fieldIndices.length) {
            pcCopyField(objectCasted, fieldIndices[i]);
            i++;
        }
    }

    /**
     * Returns CardInfo's class, resolving and caching it on first call, so the identity is owned
     * by this class.
     */
    public java.lang.Class pcGetIDOwningClass() {
        return (cardInfoClass != null) ? cardInfoClass : (cardInfoClass = classForName("com.telsaria.workflow.core.entity.CardInfo"));
    }

    protected static final java.lang.String pcGetactivity(com.telsaria.workflow.core.entity.CardInfo info) {
        // With no state manager attached, the field is read directly with no tracking.
        if ((info.pcStateManager) == null) {
            return info.activity;
        }
        // Notifies the manager before the read so it can load or track the field; the value is
        // still read from the instance field.
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 0);
        return info.activity;
    }

    protected static final void pcSetactivity(com.telsaria.workflow.core.entity.CardInfo info, java.lang.String value) {
        // A detached or new instance just assigns the field.
        if ((info.pcStateManager) == null) {
            info.activity = value;
            return;
        }
        // With a manager attached, the field is not assigned here. The current and new values go
        // to the manager flagged SET_USER, and the manager performs the store.
        info.pcStateManager.settingStringField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 0, info.activity, value, StateManager.SET_USER);
    }

    protected static final com.telsaria.workflow.core.entity.Card pcGetcard(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.card;
        }
        // For the lazily fetched card, this call comes before the field is returned, so a caller
        // never reads the field without notifying the manager.
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 1);
        return info.card;
    }

    protected static final void pcSetcard(com.telsaria.workflow.core.entity.CardInfo info, com.telsaria.workflow.core.entity.Card value) {
        if ((info.pcStateManager) == null) {
            info.card = value;
            return;
        }
        // Object-typed fields use settingObjectField and String fields use settingStringField,
        // mirroring the replace/provide switches.
        info.pcStateManager.settingObjectField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 1, info.card, value, StateManager.SET_USER);
    }

    protected static final java.util.Date pcGetdeleteTs(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.deleteTs;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 2);
        return info.deleteTs;
    }

    protected static final void pcSetdeleteTs(com.telsaria.workflow.core.entity.CardInfo info, java.util.Date value) {
        if ((info.pcStateManager) == null) {
            info.deleteTs = value;
            return;
        }
        info.pcStateManager.settingObjectField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 2, info.deleteTs, value, StateManager.SET_USER);
    }

    protected static final java.lang.String pcGetdeletedBy(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.deletedBy;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 3);
        return info.deletedBy;
    }

    protected static final void pcSetdeletedBy(com.telsaria.workflow.core.entity.CardInfo info, java.lang.String value) {
        if ((info.pcStateManager) == null) {
            info.deletedBy = value;
            return;
        }
        info.pcStateManager.settingStringField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 3, info.deletedBy, value, StateManager.SET_USER);
    }

    protected static final java.lang.String pcGetdescription(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.description;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 4);
        return info.description;
    }

    protected static final void pcSetdescription(com.telsaria.workflow.core.entity.CardInfo info, java.lang.String value) {
        if ((info.pcStateManager) == null) {
            info.description = value;
            return;
        }
        info.pcStateManager.settingStringField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 4, info.description, value, StateManager.SET_USER);
    }

    protected static final java.lang.String pcGetjbpmExecutionId(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.jbpmExecutionId;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 5);
        return info.jbpmExecutionId;
    }

    protected static final void pcSetjbpmExecutionId(com.telsaria.workflow.core.entity.CardInfo info, java.lang.String value) {
        if ((info.pcStateManager) == null) {
            info.jbpmExecutionId = value;
            return;
        }
        info.pcStateManager.settingStringField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 5, info.jbpmExecutionId, value, StateManager.SET_USER);
    }

    protected static final java.lang.Integer pcGettype(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.type;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 6);
        return info.type;
    }

    protected static final void pcSettype(com.telsaria.workflow.core.entity.CardInfo info, java.lang.Integer value) {
        if ((info.pcStateManager) == null) {
            info.type = value;
            return;
        }
        // Integer type is handled as an object field, so a null type is passed through unchanged.
        info.pcStateManager.settingObjectField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 6, info.type, value, StateManager.SET_USER);
    }

    protected static final com.telsaria.cuba.security.entity.User pcGetuser(com.telsaria.workflow.core.entity.CardInfo info) {
        if ((info.pcStateManager) == null) {
            return info.user;
        }
        info.pcStateManager.accessingField(com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount + 7);
        return info.user;
    }

    protected static final void pcSetuser(com.telsaria.workflow.core.entity.CardInfo info, com.telsaria.cuba.security.entity.User value) {
        if ((info.pcStateManager) == null) {
            info.user = value;
            return;
        }
        info.pcStateManager.settingObjectField(info, (com.telsaria.workflow.core.entity.CardInfo.pcInheritedFieldCount) + 7, info.user, value, StateManager.SET_USER);
    }

    /**
     * Reads in the same order writeExternal writes: unmanaged data, detached state, state manager,
     * then the field values. Changing one side without the other misaligns every later readObject.
     */
    public void readExternal(ObjectInput input) throws IOException, java.lang.ClassNotFoundException {
        pcReadUnmanaged(input);
        pcSetDetachedState(input.readObject());
        // The object read here is the null that writeExternal writes when no manager was attached,
        // so a null state manager is then installed.
        pcReplaceStateManager(((StateManager) (input.readObject())));
        readExternalFields(input);
    }

    @Override
    protected void readExternalFields(ObjectInput input) throws IOException, java.lang.ClassNotFoundException {
        // Superclass fields are read first, then this class's fields in alphabetical order,
        // matching writeExternalFields.
        super.readExternalFields(input);
        com.telsaria.workflow.core.entity.CardInfo.this.activity = ((java.lang.String) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.card = ((com.telsaria.workflow.core.entity.Card) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.deleteTs = ((java.util.Date) (input.readObject()));
        if ((pcStateManager) != null) {
            pcStateManager.proxyDetachedDeserialized(5);
        }
        com.telsaria.workflow.core.entity.CardInfo.this.deletedBy = ((java.lang.String) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.description = ((java.lang.String) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.jbpmExecutionId = ((java.lang.String) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.type = ((java.lang.Integer) (input.readObject()));
        com.telsaria.workflow.core.entity.CardInfo.this.user = ((com.telsaria.cuba.security.entity.User) (input.readObject()));
    }

    @Override
    protected void pcReadUnmanaged(ObjectInput input) throws IOException, java.lang.ClassNotFoundException {
        super.pcReadUnmanaged(input);
    }

    /**
     * Unmanaged data is always written first, whatever branch follows.
     */
    public void writeExternal(ObjectOutput output) throws IOException {
        pcWriteUnmanaged(output);
        if ((pcStateManager) != null) {
            // If the manager reports it wrote the detached form itself, the field values are not
            // written again here.
            if (pcStateManager.writeDetached(output)) {
                return;
            }
        } else {
            // With no manager, the detached state and a null placeholder are written, so
            // readExternal's two readObject calls still line up.
            output.writeObject(pcGetDetachedState());
            output.writeObject(null);
        }
        writeExternalFields(output);
    }

    @Override
    protected void writeExternalFields(ObjectOutput output) throws IOException {
        // Writes superclass fields, then the eight fields in the alphabetical order
        // readExternalFields expects.
        super.writeExternalFields(output);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.activity);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.card);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.deleteTs);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.deletedBy);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.description);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.jbpmExecutionId);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.type);
        output.writeObject(com.telsaria.workflow.core.entity.CardInfo.this.user);
    }

    @Override
    protected void pcWriteUnmanaged(ObjectOutput output) throws IOException {
        super.pcWriteUnmanaged(output);
    }
}
