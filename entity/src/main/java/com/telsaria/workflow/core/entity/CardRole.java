/*
 * Persists one role assignment on a card as the OpenJPA entity wf$CardRole in table WF_CARD_ROLE,
 * linking a card, a process role and a user with a code, two notification flags, a sort order, a
 * duration and a time unit kept as a string id. Public getters and setters route each read and
 * write through static pcGet/pcSet helpers, which touch the field directly when no StateManager is
 * attached and otherwise report the access so the state manager can load and track it. Each of the
 * nine managed fields has a fixed offset, taken from the alphabetical order of pcFieldNames and
 * added to the superclass field count. The setters, the replace, provide and copy switches, and
 * the external serialization order must all agree on these offsets.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;
import com.telsaria.cuba.security.entity.User;
import com.telsaria.workflow.core.global.TimeUnit;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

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

@Entity(name = "wf$CardRole")
@Table(name = "WF_CARD_ROLE")
@NamePattern("%s|code")
@SystemLevel
public class CardRole extends StandardEntity implements PersistenceCapable, CubaEnhanced {
    private static final long serialVersionUID = -2251386967542354599L;

    /**
     * Lazy association: with a state manager attached, the value may not be loaded until pcGetcard
     * reports the access at offset 0.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    protected com.telsaria.workflow.core.entity.Card card;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROC_ROLE_ID")
    protected com.telsaria.workflow.core.entity.ProcRole procRole;

    /**
     * Value substituted into the %s of the NamePattern above when an instance name is built.
     */
    @Column(name = "CODE")
    protected String code;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID")
    protected User user;

    /**
     * Defaults to true for a newly constructed object, but pcClearFields sets it to null when
     * pcNewInstance is called with clear set.
     */
    @Column(name = "NOTIFY_BY_EMAIL")
    protected Boolean notifyByEmail = true;

    @Column(name = "NOTIFY_BY_CARD_INFO")
    protected Boolean notifyByCardInfo = true;

    @Column(name = "SORT_ORDER")
    protected Integer sortOrder;

    @Column(name = "DURATION")
    protected Integer duration;

    /**
     * Holds the string id of a TimeUnit, not the enum; getTimeUnit and setTimeUnit convert between
     * the two, and the default is the id "H".
     */
    @Column(name = "TIME_UNIT")
    protected String timeUnit = "H";

    public com.telsaria.workflow.core.entity.Card getCard() {
        return pcGetcard(this);
    }

    /**
     * The setter pattern used throughout: announce the change with the field's offset (card is 0),
     * read the old value through the getter, write through the static helper, then fire
     * propertyChanged only if ObjectUtils.equals finds the values different, so two nulls or equal
     * values raise no change event.
     */
    public void setCard(com.telsaria.workflow.core.entity.Card card) {
        propertyChanging("card", pcInheritedFieldCount + 0, card);
        com.telsaria.workflow.core.entity.Card oldValue = getCard();
        pcSetcard(this, card);
        if (!ObjectUtils.equals(oldValue, card)) {
            propertyChanged("card", oldValue, card);
        }
    }

    public com.telsaria.workflow.core.entity.ProcRole getProcRole() {
        return pcGetprocRole(this);
    }

    public void setProcRole(com.telsaria.workflow.core.entity.ProcRole procRole) {
        // Offset 5 matches procRole's position in pcFieldNames and case 5 of pcReplaceField and
        // pcProvideField.
        propertyChanging("procRole", pcInheritedFieldCount + 5, procRole);
        com.telsaria.workflow.core.entity.ProcRole oldValue = getProcRole();
        pcSetprocRole(this, procRole);
        if (!ObjectUtils.equals(oldValue, procRole)) {
            propertyChanged("procRole", oldValue, procRole);
        }
    }

    public String getCode() {
        return pcGetcode(this);
    }

    public void setCode(String code) {
        propertyChanging("code", pcInheritedFieldCount + 1, code);
        String oldValue = getCode();
        pcSetcode(this, code);
        if (!ObjectUtils.equals(oldValue, code)) {
            propertyChanged("code", oldValue, code);
        }
    }

    public User getUser() {
        return pcGetuser(this);
    }

    public void setUser(User user) {
        // Offset 8, the last managed field; a wrong offset here would make the state manager track
        // a different property.
        propertyChanging("user", pcInheritedFieldCount + 8, user);
        User oldValue = getUser();
        pcSetuser(this, user);
        if (!ObjectUtils.equals(oldValue, user)) {
            propertyChanged("user", oldValue, user);
        }
    }

    public Boolean getNotifyByEmail() {
        return pcGetnotifyByEmail(this);
    }

    public void setNotifyByEmail(Boolean notifyByEmail) {
        propertyChanging("notifyByEmail", pcInheritedFieldCount + 4, notifyByEmail);
        Boolean oldValue = getNotifyByEmail();
        pcSetnotifyByEmail(this, notifyByEmail);
        if (!ObjectUtils.equals(oldValue, notifyByEmail)) {
            propertyChanged("notifyByEmail", oldValue, notifyByEmail);
        }
    }

    public Boolean getNotifyByCardInfo() {
        return pcGetnotifyByCardInfo(this);
    }

    public void setNotifyByCardInfo(Boolean notifyByCardInfo) {
        propertyChanging("notifyByCardInfo", pcInheritedFieldCount + 3, notifyByCardInfo);
        Boolean oldValue = getNotifyByCardInfo();
        pcSetnotifyByCardInfo(this, notifyByCardInfo);
        if (!ObjectUtils.equals(oldValue, notifyByCardInfo)) {
            propertyChanged("notifyByCardInfo", oldValue, notifyByCardInfo);
        }
    }

    public Integer getSortOrder() {
        return pcGetsortOrder(this);
    }

    public void setSortOrder(Integer sortOrder) {
        propertyChanging("sortOrder", pcInheritedFieldCount + 6, sortOrder);
        Integer oldValue = getSortOrder();
        pcSetsortOrder(this, sortOrder);
        if (!ObjectUtils.equals(oldValue, sortOrder)) {
            propertyChanged("sortOrder", oldValue, sortOrder);
        }
    }

    /**
     * Converts the stored string id back to the enum on every call; the result for an id with no
     * matching constant depends on TimeUnit.fromId.
     */
    public com.telsaria.workflow.core.global.TimeUnit getTimeUnit() {
        return TimeUnit.fromId(pcGettimeUnit(this));
    }

    public void setTimeUnit(com.telsaria.workflow.core.global.TimeUnit timeUnit) {
        // The change event carries enum values, while the stored field holds the id string.
        propertyChanging("timeUnit", pcInheritedFieldCount + 7, timeUnit);
        com.telsaria.workflow.core.global.TimeUnit oldValue = getTimeUnit();
        // A null argument stores null rather than an id, so a later getTimeUnit passes null to
        // TimeUnit.fromId.
        pcSettimeUnit(this, timeUnit == null ? null : timeUnit.getId());
        if (!ObjectUtils.equals(oldValue, timeUnit)) {
            propertyChanged("timeUnit", oldValue, timeUnit);
        }
    }

    public Integer getDuration() {
        return pcGetduration(this);
    }

    public void setDuration(Integer duration) {
        propertyChanging("duration", pcInheritedFieldCount + 2, duration);
        Integer oldValue = getDuration();
        pcSetduration(this, duration);
        if (!ObjectUtils.equals(oldValue, duration)) {
            propertyChanged("duration", oldValue, duration);
        }
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * Number of managed fields declared by StandardEntity and its ancestors; every local offset is
     * added to it to form the absolute index the state manager uses.
     */
    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();

    /**
     * Alphabetical order fixes the relative indices 0 to 8 used by every pcGet/pcSet helper and
     * every switch below.
     */
    private static String[] pcFieldNames = {"card", "code", "duration", "notifyByCardInfo", "notifyByEmail", "procRole", "sortOrder", "timeUnit", "user"};

    /**
     * Parallel to pcFieldNames, entry by entry; each Class is looked up once and cached in the
     * static fields below, so Boolean, Integer and String resolve once even though each appears
     * twice.
     */
    private static Class[] pcFieldTypes = {CardRole.cardClass != null ? CardRole.cardClass : (cardClass = CardRole.loadClass("com.telsaria.workflow.core.entity.Card")), CardRole.stringClass != null ? CardRole.stringClass : (stringClass = CardRole.loadClass("java.lang.String")), CardRole.integerClass != null ? CardRole.integerClass : (integerClass = CardRole.loadClass("java.lang.Integer")), CardRole.booleanClass != null ? CardRole.booleanClass : (booleanClass = CardRole.loadClass("java.lang.Boolean")), CardRole.booleanClass != null ? CardRole.booleanClass : (booleanClass = CardRole.loadClass("java.lang.Boolean")), CardRole.procRoleClass != null ? CardRole.procRoleClass : (procRoleClass = CardRole.loadClass("com.telsaria.workflow.core.entity.ProcRole")), CardRole.integerClass != null ? CardRole.integerClass : (integerClass = CardRole.loadClass("java.lang.Integer")), CardRole.stringClass != null ? CardRole.stringClass : (stringClass = CardRole.loadClass("java.lang.String")), CardRole.userClass != null ? CardRole.userClass : (userClass = CardRole.loadClass("com.telsaria.cuba.security.entity.User"))};

    /**
     * Parallel to pcFieldNames; one flag byte per field, passed unchanged to PCRegistry.register.
     */
    private static byte[] pcFieldFlags = {21, 26, 26, 26, 26, 21, 26, 26, 21};

    private static Class pcPCSuperclass = CardRole.standardEntityClass != null ? CardRole.standardEntityClass : (standardEntityClass = CardRole.loadClass("com.telsaria.cuba.core.entity.StandardEntity"));

    protected transient boolean pcVersionInit;

    /**
     * These cache fields have no initializers, so Java's textual initialization order leaves
     * intact the values assigned to them while pcFieldTypes and pcPCSuperclass were built above.
     */
    static Class standardEntityClass;

    static Class cardClass;

    static Class stringClass;

    static Class integerClass;

    static Class booleanClass;

    static Class procRoleClass;

    static Class userClass;

    static Class cardRoleClass;

    /**
     * Registers the class metadata with OpenJPA.
     */
    static {
        // Runs after the static field initializers above, so the names, types, flags and
        // superclass are already set when they are handed to PCRegistry along with a prototype
        // instance.
        PCRegistry.register(cardRoleClass != null ? cardRoleClass : (cardRoleClass = CardRole.loadClass("com.telsaria.workflow.core.entity.CardRole")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "wf$CardRole", new CardRole());
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked error
     * that can be thrown from static initializers and field expressions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    protected void pcClearFields() {
        // Clears inherited fields first, then all nine local ones, including the defaults for
        // notifyByEmail, notifyByCardInfo and timeUnit.
        super.pcClearFields();
        card = null;
        code = null;
        duration = null;
        notifyByCardInfo = null;
        notifyByEmail = null;
        procRole = null;
        sortOrder = null;
        timeUnit = null;
        user = null;
    }

    /**
     * Builds a fresh instance bound to the given state manager; when clear is set, constructor
     * defaults are wiped before the key fields are copied in from the object id.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        CardRole result = new CardRole();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    /**
     * Same as the overload above but sets no key fields from an object id.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        CardRole result = new CardRole();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }

    protected static int pcGetManagedFieldCount() {
        // Subclasses would add their own fields after these nine plus the inherited ones.
        return 9 + StandardEntity.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int index) {
        // Converts the absolute index to a local offset; for example, if StandardEntity managed 6
        // fields, index 13 gives i = 7 and loads timeUnit, while index 4 gives i = -2 and goes to
        // the superclass.
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(index);
            return;
        }
        // Each case pulls the current value for that field from the state manager and assigns it
        // directly, with no change events; an offset above 8 throws IllegalArgumentException.
        switch (i) {
            case 0:
                card = (com.telsaria.workflow.core.entity.Card) pcStateManager.replaceObjectField(this, index);
                return;
            case 1:
                code = pcStateManager.replaceStringField(this, index);
                return;
            case 2:
                duration = (Integer) pcStateManager.replaceObjectField(this, index);
                return;
            case 3:
                notifyByCardInfo = (Boolean) pcStateManager.replaceObjectField(this, index);
                return;
            case 4:
                notifyByEmail = (Boolean) pcStateManager.replaceObjectField(this, index);
                return;
            case 5:
                procRole = (com.telsaria.workflow.core.entity.ProcRole) pcStateManager.replaceObjectField(this, index);
                return;
            case 6:
                sortOrder = (Integer) pcStateManager.replaceObjectField(this, index);
                return;
            case 7:
                timeUnit = pcStateManager.replaceStringField(this, index);
                return;
            case 8:
                user = (User) pcStateManager.replaceObjectField(this, index);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Applies pcReplaceField to each index in array order; an invalid index stops the loop with an
     * exception after earlier fields have been replaced.
     */
    public void pcReplaceFields(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            pcReplaceField(indices[i]);
        }
    }

    @Override
    public void pcProvideField(int index) {
        // Mirror of pcReplaceField: negative offsets go to the superclass, and local offsets hand
        // the field's current value to the state manager.
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (i) {
            case 0:
                pcStateManager.providedObjectField(this, index, card);
                return;
            case 1:
                pcStateManager.providedStringField(this, index, code);
                return;
            case 2:
                pcStateManager.providedObjectField(this, index, duration);
                return;
            case 3:
                pcStateManager.providedObjectField(this, index, notifyByCardInfo);
                return;
            case 4:
                pcStateManager.providedObjectField(this, index, notifyByEmail);
                return;
            case 5:
                pcStateManager.providedObjectField(this, index, procRole);
                return;
            case 6:
                pcStateManager.providedObjectField(this, index, sortOrder);
                return;
            case 7:
                pcStateManager.providedStringField(this, index, timeUnit);
                return;
            case 8:
                pcStateManager.providedObjectField(this, index, user);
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
     * Copies the raw field from src without notifying any state manager, using the same offsets as
     * pcReplaceField.
     */
    protected void pcCopyField(CardRole src, int index) {
        int indx = index - pcInheritedFieldCount;
        if (indx < 0) {
            super.pcCopyField(src, index);
            return;
        }
        switch (indx) {
            case 0:
                card = src.card;
                return;
            case 1:
                code = src.code;
                return;
            case 2:
                duration = src.duration;
                return;
            case 3:
                notifyByCardInfo = src.notifyByCardInfo;
                return;
            case 4:
                notifyByEmail = src.notifyByEmail;
                return;
            case 5:
                procRole = src.procRole;
                return;
            case 6:
                sortOrder = src.sortOrder;
                return;
            case 7:
                timeUnit = src.timeUnit;
                return;
            case 8:
                user = src.user;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object obj, int[] indices) {
        // Throws ClassCastException for an object that is not a CardRole.
        CardRole other = (CardRole) obj;
        // Both instances must share one state manager; a mismatch is checked first, so two
        // instances with no state manager fail the next check instead.
        if (other.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < indices.length; i++) {
            pcCopyField(other, indices[i]);
        }
    }

    /**
     * Lazily resolves and caches the CardRole class in the same static field used during
     * registration.
     */
    public Class pcGetIDOwningClass() {
        return cardRoleClass != null ? cardRoleClass : (cardRoleClass = CardRole.loadClass("com.telsaria.workflow.core.entity.CardRole"));
    }

    /**
     * Without a state manager the field is returned as is; with one, accessingField is called
     * first so a lazy or unloaded value can be fetched before the read.
     */
    protected static final Card pcGetcard(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.card;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return instance.card;
    }

    /**
     * With a state manager attached, the field is not assigned here; old and new values go to
     * settingObjectField, which handles the write and marks the field changed.
     */
    protected static final void pcSetcard(CardRole instance, Card param) {
        if (instance.pcStateManager == null) {
            instance.card = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 0, instance.card, param, StateManager.SET_USER);
    }

    protected static final String pcGetcode(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.code;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return instance.code;
    }

    /**
     * Strings go through settingStringField rather than settingObjectField, matching the
     * providedStringField and replaceStringField calls used for code.
     */
    protected static final void pcSetcode(CardRole instance, String param) {
        if (instance.pcStateManager == null) {
            instance.code = param;
            return;
        }
        instance.pcStateManager.settingStringField(instance, pcInheritedFieldCount + 1, instance.code, param, StateManager.SET_USER);
    }

    protected static final Integer pcGetduration(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.duration;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return instance.duration;
    }

    protected static final void pcSetduration(CardRole instance, Integer param) {
        if (instance.pcStateManager == null) {
            instance.duration = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 2, instance.duration, param, StateManager.SET_USER);
    }

    protected static final Boolean pcGetnotifyByCardInfo(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.notifyByCardInfo;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return instance.notifyByCardInfo;
    }

    protected static final void pcSetnotifyByCardInfo(CardRole instance, Boolean param) {
        if (instance.pcStateManager == null) {
            instance.notifyByCardInfo = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 3, instance.notifyByCardInfo, param, StateManager.SET_USER);
    }

    protected static final Boolean pcGetnotifyByEmail(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.notifyByEmail;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return instance.notifyByEmail;
    }

    protected static final void pcSetnotifyByEmail(CardRole instance, Boolean param) {
        if (instance.pcStateManager == null) {
            instance.notifyByEmail = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 4, instance.notifyByEmail, param, StateManager.SET_USER);
    }

    protected static final com.telsaria.workflow.core.entity.ProcRole pcGetprocRole(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.procRole;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return instance.procRole;
    }

    protected static final void pcSetprocRole(CardRole instance, com.telsaria.workflow.core.entity.ProcRole param) {
        if (instance.pcStateManager == null) {
            instance.procRole = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 5, instance.procRole, param, StateManager.SET_USER);
    }

    protected static final Integer pcGetsortOrder(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.sortOrder;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return instance.sortOrder;
    }

    protected static final void pcSetsortOrder(CardRole instance, Integer param) {
        if (instance.pcStateManager == null) {
            instance.sortOrder = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 6, instance.sortOrder, param, StateManager.SET_USER);
    }

    protected static final String pcGettimeUnit(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.timeUnit;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return instance.timeUnit;
    }

    /**
     * Takes the id string, not the enum; setTimeUnit does the conversion before calling this.
     */
    protected static final void pcSettimeUnit(CardRole instance, String param) {
        if (instance.pcStateManager == null) {
            instance.timeUnit = param;
            return;
        }
        instance.pcStateManager.settingStringField(instance, pcInheritedFieldCount + 7, instance.timeUnit, param, StateManager.SET_USER);
    }

    protected static final User pcGetuser(CardRole instance) {
        if (instance.pcStateManager == null) {
            return instance.user;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return instance.user;
    }

    protected static final void pcSetuser(CardRole instance, User param) {
        if (instance.pcStateManager == null) {
            instance.user = param;
            return;
        }
        instance.pcStateManager.settingObjectField(instance, pcInheritedFieldCount + 8, instance.user, param, StateManager.SET_USER);
    }

    /**
     * Reads in exactly the order writeExternal writes: unmanaged data, detached state, state
     * manager, then the fields.
     */
    public void readExternal(ObjectInput in) throws
            IOException, ClassNotFoundException {
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        // A null written by writeExternal for an instance with no state manager is read back here
        // and passed on as null.
        pcReplaceStateManager((StateManager) in.readObject());
        readExternalFields(in);
    }

    @Override
    protected void readExternalFields(ObjectInput in)
            throws IOException, ClassNotFoundException {
        // Superclass fields come first, then the nine local fields in pcFieldNames order; the
        // casts fail with ClassCastException if the stream was written in a different order.
        super.readExternalFields(in);
        card = (com.telsaria.workflow.core.entity.Card) in.readObject();
        code = (String) in.readObject();
        duration = (Integer) in.readObject();
        notifyByCardInfo = (Boolean) in.readObject();
        notifyByEmail = (Boolean) in.readObject();
        procRole = (com.telsaria.workflow.core.entity.ProcRole) in.readObject();
        sortOrder = (Integer) in.readObject();
        timeUnit = (String) in.readObject();
        user = (User) in.readObject();
    }

    @Override
    protected void pcReadUnmanaged(ObjectInput in) throws
            IOException, ClassNotFoundException {
        // Adds nothing of its own, since all local fields are managed and travel through
        // readExternalFields.
        super.pcReadUnmanaged(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        pcWriteUnmanaged(out);
        // When the attached state manager reports that writeDetached has written the object, the
        // method returns before writing any fields.
        if (this.pcStateManager != null) {
            if (this.pcStateManager.writeDetached(out)) {
                return;
            }
        } else {
            // With no state manager, the detached state and a null placeholder are written so the
            // two readObject calls in readExternal line up.
            out.writeObject(this.pcGetDetachedState());
            out.writeObject(null);
        }
        writeExternalFields(out);
    }

    @Override
    protected void writeExternalFields(ObjectOutput out)
            throws IOException {
        // Order must match readExternalFields exactly, superclass fields first.
        super.writeExternalFields(out);
        out.writeObject(card);
        out.writeObject(code);
        out.writeObject(duration);
        out.writeObject(notifyByCardInfo);
        out.writeObject(notifyByEmail);
        out.writeObject(procRole);
        out.writeObject(sortOrder);
        out.writeObject(timeUnit);
        out.writeObject(user);
    }

    @Override
    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        // Only delegates, matching pcReadUnmanaged; this class keeps no unmanaged fields of its
        // own.
        super.pcWriteUnmanaged(out);
    }

}
