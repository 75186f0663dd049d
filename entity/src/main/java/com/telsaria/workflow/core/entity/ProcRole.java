/*
 * ProcRole is a persistent entity stored in WF_PROC_ROLE that ties a process to a security role
 * and holds a code, a name, three Boolean flags, a sort order, an order filling type and a list of
 * DefaultProcActor rows. Public getters and setters go through static pcGet/pcSet helpers. These
 * touch the field directly when no OpenJPA StateManager is attached, and otherwise report the
 * access or change to it by absolute field index. Each index is pcInheritedFieldCount plus the
 * field's position in the alphabetical pcFieldNames array. That position must agree with
 * pcFieldTypes, pcFieldFlags, every switch below and the read/write order of the Externalizable
 * methods. A static initializer registers this metadata with PCRegistry when the class loads.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.Composition;
import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.sys.CubaEnhanced;
import com.telsaria.cuba.security.entity.Role;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Bean-класс для сущности ProcRole (Роль в маршруте).
 */
@NamePattern("%s|name")
@Table(name = "WF_PROC_ROLE")
@Entity(name = "wf$ProcRole")
public class ProcRole extends StandardEntity implements PersistenceCapable, CubaEnhanced {
    private static final long serialVersionUID = 8160964587888346590L;

    /**
     * Lazily fetched link through PROC_ID at local index 7; with a state manager attached, reads
     * must go through getProc so the accessingField call can load it first.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROC_ID")
    protected Proc proc;

    @Column(name = "CODE", length = 50)
    protected String code;

    /**
     * Lazily fetched link through ROLE_ID at local index 8, read through getRole for the same
     * reason as proc.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_ID")
    protected Role role;

    @Column(name = "NAME", length = 100)
    protected String name;

    /**
     * The false default applies only to objects built by the constructor; pcClearFields sets this
     * to null, so a cleared instance reports null rather than false.
     */
    @Column(name = "IS_MULTI_USER")
    protected Boolean multiUser = false;

    /**
     * mappedBy makes DefaultProcActor.procRole the owning side of this relation, so the join
     * column is written from the actor rows, not from this list.
     */
    @Composition
    @OneToMany(mappedBy = "procRole")
    protected List<DefaultProcActor> defaultProcActors;

    @Column(name = "ASSIGN_TO_CREATOR")
    protected Boolean assignToCreator = false;

    @Column(name = "INVISIBLE")
    protected Boolean invisible = false;

    /**
     * Has no default and may be null on new and cleared instances.
     */
    @Column(name = "SORT_ORDER")
    protected Integer sortOrder;

    /**
     * Holds the OrderFillingType id string rather than the enum; getOrderFillingType and
     * setOrderFillingType convert in each direction.
     */
    @Column(name = "ORDER_FILLING_TYPE")
    protected String orderFillingType;

    public ProcRole() {
    }

    /**
     * Returns the list object held in the field itself, after an attached state manager has been
     * told of the access; it is null on a new instance until a list is set.
     */
    public List<DefaultProcActor> getDefaultProcActors() {
        return pcGetdefaultProcActors(this);
    }

    /**
     * Every setter follows the same order: announce the change with the field's absolute index, read
     * the old value through the getter, write through the state manager, then fire propertyChanged
     * only if the value really differs. Two nulls count as equal, so setting null over null fires
     * nothing. The index passed to propertyChanging is pcInheritedFieldCount plus this field's
     * position in pcFieldNames, here 2 for "defaultProcActors".
     */
    public void setDefaultProcActors(List<DefaultProcActor> defaultProcActors) {
        this.propertyChanging("defaultProcActors", pcInheritedFieldCount + 2, defaultProcActors);
        // Reading through the getter rather than the field lets an attached state manager load a
        // lazy value first, so the comparison below sees the stored value.
        List oldDefaultProcActors = this.getDefaultProcActors();
        pcSetdefaultProcActors(this, defaultProcActors);
        // List equality is element-wise, so assigning a different list object with the same actors
        // in the same order sets the field but fires no propertyChanged.
        if (!ObjectUtils.equals(oldDefaultProcActors, defaultProcActors)) {
            this.propertyChanged("defaultProcActors", oldDefaultProcActors, defaultProcActors);
        }
    }

    public Proc getProc() {
        return pcGetproc(this);
    }

    public void setProc(Proc proc) {
        // Local index 7 is the position of "proc" in pcFieldNames; passing a different number
        // would report the change under another field.
        this.propertyChanging("proc", pcInheritedFieldCount + 7, proc);
        Proc oldProc = this.getProc();
        pcSetproc(this, proc);
        if (!ObjectUtils.equals(oldProc, proc)) {
            this.propertyChanged("proc", oldProc, proc);
        }
    }

    public String getCode() {
        return pcGetcode(this);
    }

    public void setCode(String code) {
        // Local index 1 matches "code" in pcFieldNames.
        this.propertyChanging("code", pcInheritedFieldCount + 1, code);
        String oldCode = this.getCode();
        pcSetcode(this, code);
        if (!ObjectUtils.equals(oldCode, code)) {
            this.propertyChanged("code", oldCode, code);
        }
    }

    public String getName() {
        return pcGetname(this);
    }

    public void setName(String name) {
        // Local index 5 matches "name" in pcFieldNames.
        this.propertyChanging("name", pcInheritedFieldCount + 5, name);
        String oldName = this.getName();
        pcSetname(this, name);
        if (!ObjectUtils.equals(oldName, name)) {
            this.propertyChanged("name", oldName, name);
        }
    }

    public Boolean getMultiUser() {
        return pcGetmultiUser(this);
    }

    public void setMultiUser(Boolean multiUser) {
        // Local index 4 matches "multiUser" in pcFieldNames.
        this.propertyChanging("multiUser", pcInheritedFieldCount + 4, multiUser);
        Boolean oldMultiUser = this.getMultiUser();
        pcSetmultiUser(this, multiUser);
        if (!ObjectUtils.equals(oldMultiUser, multiUser)) {
            this.propertyChanged("multiUser", oldMultiUser, multiUser);
        }
    }

    public Role getRole() {
        return pcGetrole(this);
    }

    public void setRole(Role role) {
        // Local index 8 matches "role" in pcFieldNames.
        this.propertyChanging("role", pcInheritedFieldCount + 8, role);
        Role oldRole = this.getRole();
        pcSetrole(this, role);
        if (!ObjectUtils.equals(oldRole, role)) {
            this.propertyChanged("role", oldRole, role);
        }
    }

    public Boolean getAssignToCreator() {
        return pcGetassignToCreator(this);
    }

    public void setAssignToCreator(Boolean assignToCreator) {
        // "assignToCreator" is first in the alphabetical name order, so its local index is 0 and
        // the absolute index equals pcInheritedFieldCount.
        this.propertyChanging("assignToCreator", pcInheritedFieldCount + 0, assignToCreator);
        Boolean oldAssignToCreator = this.getAssignToCreator();
        pcSetassignToCreator(this, assignToCreator);
        if (!ObjectUtils.equals(oldAssignToCreator, assignToCreator)) {
            this.propertyChanged("assignToCreator", oldAssignToCreator, assignToCreator);
        }
    }

    public Boolean getInvisible() {
        return pcGetinvisible(this);
    }

    public void setInvisible(Boolean invisible) {
        // Local index 3 matches "invisible" in pcFieldNames.
        this.propertyChanging("invisible", pcInheritedFieldCount + 3, invisible);
        Boolean oldInvisible = this.getInvisible();
        pcSetinvisible(this, invisible);
        if (!ObjectUtils.equals(oldInvisible, invisible)) {
            this.propertyChanged("invisible", oldInvisible, invisible);
        }
    }

    public Integer getSortOrder() {
        return pcGetsortOrder(this);
    }

    public void setSortOrder(Integer sortOrder) {
        // Local index 9 matches "sortOrder", the last entry of pcFieldNames.
        this.propertyChanging("sortOrder", pcInheritedFieldCount + 9, sortOrder);
        Integer oldSortOrder = this.getSortOrder();
        pcSetsortOrder(this, sortOrder);
        if (!ObjectUtils.equals(oldSortOrder, sortOrder)) {
            this.propertyChanged("sortOrder", oldSortOrder, sortOrder);
        }
    }

    public OrderFillingType getOrderFillingType() {
        // The stored id string is turned back into an enum through OrderFillingType.fromId on
        // every call; no enum value is cached on the entity.
        return OrderFillingType.fromId(pcGetorderFillingType(this));
    }

    public void setOrderFillingType(OrderFillingType orderFillingType) {
        // propertyChanging receives the enum value while the field itself will receive only its id
        // string, at local index 6.
        this.propertyChanging("orderFillingType", pcInheritedFieldCount + 6, orderFillingType);
        OrderFillingType oldOrderFillingType = this.getOrderFillingType();
        // A null enum is stored as a null id; otherwise only getId() reaches the column.
        pcSetorderFillingType(this, orderFillingType == null ? null : orderFillingType.getId());
        // Compares the old and new enum values, not their id strings, to decide whether to fire
        // propertyChanged.
        if (!ObjectUtils.equals(oldOrderFillingType, orderFillingType)) {
            this.propertyChanged("orderFillingType", oldOrderFillingType, orderFillingType);
        }
    }

    public int pcGetEnhancementContractVersion() {
        return 1504673;
    }

    /**
     * These Class caches start null and are filled on first use by the conditional expressions in
     * the static initializers below, through classForName.
     */
    static Class standardEntityClass;

    static Class booleanClass;

    static Class stringClass;

    static Class listClass;

    static Class procClass;

    static Class roleClass;

    static Class integerClass;

    static Class procRoleClass;

    /**
     * Count of managed fields declared by StandardEntity; this class's ten fields take absolute
     * indexes starting at this value, so with an inherited count of N, "code" is N + 1.
     */
    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();

    /**
     * Array position is the local field index 0 to 9 used in every setter, pcGet/pcSet helper and
     * switch; inserting a name shifts the index of each later field.
     */
    private static String[] pcFieldNames = new String[]{"assignToCreator","code","defaultProcActors","invisible","multiUser","name","orderFillingType","proc","role","sortOrder"};

    /**
     * Types follow the pcFieldNames order; orderFillingType is listed as String because the field
     * stores the enum id, not the enum.
     */
    private static Class[] pcFieldTypes = new Class[]{booleanClass!=null?booleanClass:(booleanClass=classForName("java.lang.Boolean")),stringClass!=null?stringClass:(stringClass=classForName("java.lang.String")),listClass!=null?listClass:(listClass=classForName("java.util.List")),booleanClass!=null?booleanClass:(booleanClass=classForName("java.lang.Boolean")),booleanClass!=null?booleanClass:(booleanClass=classForName("java.lang.Boolean")),stringClass!=null?stringClass:(stringClass=classForName("java.lang.String")),stringClass!=null?stringClass:(stringClass=classForName("java.lang.String")),procClass!=null?procClass:(procClass=classForName("com.telsaria.workflow.core.entity.Proc")),roleClass!=null?roleClass:(roleClass=classForName("com.telsaria.cuba.security.entity.Role")),integerClass!=null?integerClass:(integerClass=classForName("java.lang.Integer"))};

    /**
     * One flag byte per managed field, in the same order and count (ten) as pcFieldNames.
     */
    private static byte[] pcFieldFlags = new byte[]{26,26,5,26,26,26,26,21,21,26};

    /**
     * Nothing before this line fills standardEntityClass, so it is still null here and the class
     * is always loaded.
     */
    private static Class pcPCSuperclass = ProcRole.standardEntityClass != null?ProcRole.standardEntityClass:(ProcRole.standardEntityClass=classForName("com.telsaria.cuba.core.entity.StandardEntity"));

    static {
        // Static initializers run in text order, so the name, type and flag arrays and
        // pcPCSuperclass are already set when this registration runs. The registration passes them
        // together with the entity name "wf$ProcRole" and a prototype made by the no-argument
        // constructor.
        PCRegistry.register(procRoleClass!=null?procRoleClass:(procRoleClass=classForName("com.telsaria.workflow.core.entity.ProcRole")),pcFieldNames,pcFieldTypes,pcFieldFlags,pcPCSuperclass,"wf$ProcRole",new ProcRole());
    }

    transient protected boolean pcVersionInit;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can be
     * called from static field initializers that cannot throw checked exceptions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

    /**
     * Clears the superclass fields first, then sets all ten fields of this class to null,
     * overriding the false defaults of the three Boolean flags.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        this.assignToCreator = null;
        this.code = null;
        this.defaultProcActors = null;
        this.invisible = null;
        this.multiUser = null;
        this.name = null;
        this.orderFillingType = null;
        this.proc = null;
        this.role = null;
        this.sortOrder = null;
    }

    /**
     * Builds the instance with the constructor, so the Boolean defaults hold unless clear is true,
     * then attaches the given state manager and copies key fields from the object id.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        ProcRole result = new ProcRole ();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    /**
     * Same as the variant above but copies no key fields, leaving them as the constructor or
     * pcClearFields left them.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        ProcRole result = new ProcRole ();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }

    /**
     * Adds this class's ten fields to the superclass count; this total is the index space that
     * subclasses would start after.
     */
    protected static int pcGetManagedFieldCount() {
        return 10 + StandardEntity.pcGetManagedFieldCount();
    }

    /**
     * Index is absolute: with i = index - pcInheritedFieldCount, a negative i belongs to
     * StandardEntity, 0 to 9 map to pcFieldNames order, and anything above 9 throws
     * IllegalArgumentException. For example, pcInheritedFieldCount + 5 sets name from
     * replaceStringField.
     */
    public void pcReplaceField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (i) {
            case 0: this.assignToCreator = (Boolean) this.pcStateManager.replaceObjectField(this, index); break;
            case 1: this.code = this.pcStateManager.replaceStringField(this, index); break;
            case 2: this.defaultProcActors = (List) this.pcStateManager.replaceObjectField(this, index); break;
            case 3: this.invisible = (Boolean) this.pcStateManager.replaceObjectField(this, index); break;
            case 4: this.multiUser = (Boolean) this.pcStateManager.replaceObjectField(this, index); break;
            case 5: this.name = this.pcStateManager.replaceStringField(this, index); break;
            case 6: this.orderFillingType = this.pcStateManager.replaceStringField(this, index); break;
            case 7: this.proc = (Proc) this.pcStateManager.replaceObjectField(this, index); break;
            case 8: this.role = (Role) this.pcStateManager.replaceObjectField(this, index); break;
            case 9: this.sortOrder = (Integer) this.pcStateManager.replaceObjectField(this, index); break;
            default: throw new IllegalArgumentException ();
        }
    }

    /**
     * Replaces the fields in the order given; an invalid index throws partway, leaving the earlier
     * fields already replaced.
     */
    public void pcReplaceFields(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            pcReplaceField(indices[i]);
        }
    }

    /**
     * Hands the current raw field value to the state manager; the three String fields use
     * providedStringField, the rest providedObjectField, using the same index mapping as
     * pcReplaceField.
     */
    public void pcProvideField(int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (i) {
            case 0: this.pcStateManager.providedObjectField(this, index, this.assignToCreator); break;
            case 1: this.pcStateManager.providedStringField(this, index, this.code); break;
            case 2: this.pcStateManager.providedObjectField(this, index, this.defaultProcActors); break;
            case 3: this.pcStateManager.providedObjectField(this, index, this.invisible); break;
            case 4: this.pcStateManager.providedObjectField(this, index, this.multiUser); break;
            case 5: this.pcStateManager.providedStringField(this, index, this.name); break;
            case 6: this.pcStateManager.providedStringField(this, index, this.orderFillingType); break;
            case 7: this.pcStateManager.providedObjectField(this, index, this.proc); break;
            case 8: this.pcStateManager.providedObjectField(this, index, this.role); break;
            case 9: this.pcStateManager.providedObjectField(this, index, this.sortOrder); break;
            default: throw new IllegalArgumentException ();
        }
    }

    public void pcProvideFields(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            pcProvideField(indices[i]);
        }
    }

    /**
     * Copies raw field values from another ProcRole without any state manager calls; the list and
     * the Proc and Role references are shared, not duplicated.
     */
    protected void pcCopyField(ProcRole from, int index) {
        int i = index - pcInheritedFieldCount;
        if (i < 0) {
            super.pcCopyField(from, index);
            return;
        }
        switch (i) {
            case 0: this.assignToCreator = from.assignToCreator; break;
            case 1: this.code = from.code; break;
            case 2: this.defaultProcActors = from.defaultProcActors; break;
            case 3: this.invisible = from.invisible; break;
            case 4: this.multiUser = from.multiUser; break;
            case 5: this.name = from.name; break;
            case 6: this.orderFillingType = from.orderFillingType; break;
            case 7: this.proc = from.proc; break;
            case 8: this.role = from.role; break;
            case 9: this.sortOrder = from.sortOrder; break;
            default: throw new IllegalArgumentException ();
        }
    }

    /**
     * The source must have the same state manager as this object, otherwise
     * IllegalArgumentException. If both have none, the first check passes and the second throws
     * IllegalStateException.
     */
    public void pcCopyFields(Object from, int[] indices) {
        ProcRole o = (ProcRole) from;
        if (o.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException ();
        if (this.pcStateManager == null)
            throw new IllegalStateException ();
        for (int i = 0; i < indices.length; i++) {
            this.pcCopyField(o, indices[i]);
        }
    }

    /**
     * Returns ProcRole itself, resolved once into procRoleClass, as the class that owns the
     * identity.
     */
    public Class pcGetIDOwningClass() {
        return procRoleClass!=null?procRoleClass:(procRoleClass=classForName("com.telsaria.workflow.core.entity.ProcRole"));
    }

    /**
     * With no state manager (a new or detached object) the field is read directly; otherwise
     * accessingField with the absolute index comes first so the state manager can load the value
     * before it is returned.
     */
    protected static final Boolean pcGetassignToCreator(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.assignToCreator;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return inst.assignToCreator;
    }

    /**
     * With a state manager attached this helper does not assign the field; it passes the old and
     * new values to settingObjectField with SET_USER, and the new value reaches the field only
     * through the state manager.
     */
    protected static final void pcSetassignToCreator(ProcRole inst, Boolean val) {
        if (inst.pcStateManager == null) {
            inst.assignToCreator = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 0, inst.assignToCreator, val, StateManager.SET_USER);
    }

    protected static final String pcGetcode(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.code;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return inst.code;
    }

    /**
     * String fields use settingStringField instead of settingObjectField, with the same
     * absolute-index rule.
     */
    protected static final void pcSetcode(ProcRole inst, String val) {
        if (inst.pcStateManager == null) {
            inst.code = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 1, inst.code, val, StateManager.SET_USER);
    }

    protected static final List pcGetdefaultProcActors(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.defaultProcActors;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return inst.defaultProcActors;
    }

    protected static final void pcSetdefaultProcActors(ProcRole inst, List val) {
        if (inst.pcStateManager == null) {
            inst.defaultProcActors = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 2, inst.defaultProcActors, val, StateManager.SET_USER);
    }

    protected static final Boolean pcGetinvisible(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.invisible;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return inst.invisible;
    }

    protected static final void pcSetinvisible(ProcRole inst, Boolean val) {
        if (inst.pcStateManager == null) {
            inst.invisible = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 3, inst.invisible, val, StateManager.SET_USER);
    }

    protected static final Boolean pcGetmultiUser(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.multiUser;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return inst.multiUser;
    }

    protected static final void pcSetmultiUser(ProcRole inst, Boolean val) {
        if (inst.pcStateManager == null) {
            inst.multiUser = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 4, inst.multiUser, val, StateManager.SET_USER);
    }

    protected static final String pcGetname(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return inst.name;
    }

    protected static final void pcSetname(ProcRole inst, String val) {
        if (inst.pcStateManager == null) {
            inst.name = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 5, inst.name, val, StateManager.SET_USER);
    }

    protected static final String pcGetorderFillingType(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.orderFillingType;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return inst.orderFillingType;
    }

    /**
     * The enum id string is what the state manager sees for orderFillingType, at local index 6.
     */
    protected static final void pcSetorderFillingType(ProcRole inst, String val) {
        if (inst.pcStateManager == null) {
            inst.orderFillingType = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 6, inst.orderFillingType, val, StateManager.SET_USER);
    }

    protected static final Proc pcGetproc(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.proc;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return inst.proc;
    }

    protected static final void pcSetproc(ProcRole inst, Proc val) {
        if (inst.pcStateManager == null) {
            inst.proc = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 7, inst.proc, val, StateManager.SET_USER);
    }

    protected static final Role pcGetrole(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.role;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return inst.role;
    }

    protected static final void pcSetrole(ProcRole inst, Role val) {
        if (inst.pcStateManager == null) {
            inst.role = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 8, inst.role, val, StateManager.SET_USER);
    }

    protected static final Integer pcGetsortOrder(ProcRole inst) {
        if (inst.pcStateManager == null)
            return inst.sortOrder;
        inst.pcStateManager.accessingField(pcInheritedFieldCount + 9);
        return inst.sortOrder;
    }

    protected static final void pcSetsortOrder(ProcRole inst, Integer val) {
        if (inst.pcStateManager == null) {
            inst.sortOrder = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 9, inst.sortOrder, val, StateManager.SET_USER);
    }

    /**
     * Reads in the same order writeExternal writes: unmanaged data, detached state, state manager,
     * then the field values.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcReadUnmanaged(in);
        pcSetDetachedState(in.readObject());
        pcReplaceStateManager((StateManager)in.readObject());
        readExternalFields(in);
    }

    /**
     * Superclass fields come first, then this class's fields in pcFieldNames order; this must
     * match writeExternalFields exactly or values land in the wrong fields.
     */
    protected void readExternalFields(ObjectInput in) throws IOException,  ClassNotFoundException {
        super.readExternalFields(in);
        this.assignToCreator = (Boolean) in.readObject();
        this.code = (String) in.readObject();
        this.defaultProcActors = (List) in.readObject();
        // When a state manager was restored, proxyDetachedDeserialized is called right after the
        // list is read and before the remaining fields.
        if (this.pcStateManager != null) {
            this.pcStateManager.proxyDetachedDeserialized(10);
        }
        this.invisible = (Boolean) in.readObject();
        this.multiUser = (Boolean) in.readObject();
        this.name = (String) in.readObject();
        this.orderFillingType = (String) in.readObject();
        this.proc = (Proc) in.readObject();
        this.role = (Role) in.readObject();
        this.sortOrder = (Integer) in.readObject();
    }

    protected void pcReadUnmanaged(ObjectInput in) throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(in);
    }

    /**
     * Unmanaged data is written first. With a state manager, writeDetached may write the whole
     * object and return true, in which case the field values below are skipped.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        pcWriteUnmanaged(out);
        if (this.pcStateManager != null) {
            if (this.pcStateManager.writeDetached(out)) return;
        } else {
            out.writeObject(this.pcGetDetachedState());
            // Writing null here keeps the stream in step with readExternal, whose second
            // readObject then restores a null state manager.
            out.writeObject(null);
        }
        writeExternalFields(out);
    }

    /**
     * Writes the superclass fields, then the ten fields in pcFieldNames order, the order
     * readExternalFields reads them back.
     */
    protected void writeExternalFields(ObjectOutput out) throws IOException {
        super.writeExternalFields(out);
        out.writeObject(this.assignToCreator);
        out.writeObject(this.code);
        out.writeObject(this.defaultProcActors);
        out.writeObject(this.invisible);
        out.writeObject(this.multiUser);
        out.writeObject(this.name);
        out.writeObject(this.orderFillingType);
        out.writeObject(this.proc);
        out.writeObject(this.role);
        out.writeObject(this.sortOrder);
    }

    /**
     * Adds no unmanaged data of its own and only delegates to the superclass, matching
     * pcReadUnmanaged.
     */
    protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
        super.pcWriteUnmanaged(out);
    }

}
