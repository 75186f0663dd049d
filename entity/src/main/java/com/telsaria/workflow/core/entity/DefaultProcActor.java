/*
 * A system-level persistent entity, stored in table WF_DEFAULT_PROC_ACTOR, that ties a User to a
 * ProcRole with an email-notification flag and a sort order, on top of the StandardEntity fields.
 * Each public setter fires propertyChanging and, when the value actually differs, propertyChanged.
 * It then delegates the write to a static accessor that either sets the field or hands it to the
 * attached OpenJPA StateManager. Managed fields are numbered by their position in pcFieldNames
 * (notifyByEmail 0, procRole 1, sortOrder 2, user 3), offset by the inherited field count. Every
 * switch, setter index and serialization routine relies on that same order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;
import com.telsaria.cuba.security.entity.User;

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

@SystemLevel
@Table(name = "WF_DEFAULT_PROC_ACTOR")
@Entity(name = "wf$DefaultProcActor")
public class DefaultProcActor extends StandardEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 1792932805043314692L;

    /**
     * Both references are lazy, so they are read through the getters to let the state manager load
     * them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID")
    protected User user;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROC_ROLE_ID")
    protected ProcRole procRole;

    /**
     * New instances start with notification on. pcClearFields resets it to null, though, so an
     * instance built by pcNewInstance with clear set holds null rather than true.
     */
    @Column(name = "NOTIFY_BY_EMAIL")
    protected Boolean notifyByEmail = true;

    /**
     * May be null, since nothing here supplies a default.
     */
    @Column(name = "SORT_ORDER")
    protected Integer sortOrder;

    public User getUser() {
        return pcGetuser(this);
    }

    /**
     * The index passed is the user's position in pcFieldNames (3), not its declaration order in
     * this class, and a wrong offset would report the change against another field. The old value
     * is read via getUser so a lazy reference is loaded before the null-safe comparison decides
     * whether propertyChanged fires.
     */
    public void setUser(User user) {
        propertyChanging("user", pcInheritedFieldCount + 3, user);
        User oldUser = getUser();
        pcSetuser(this, user);
        if (!ObjectUtils.equals(oldUser, user)) {
            propertyChanged("user", oldUser, user);
        }
    }

    public ProcRole getProcRole() {
        return pcGetprocRole(this);
    }

    /**
     * procRole is offset 1 in pcFieldNames and follows the same sequence as setUser: notify,
     * compare, then notify again only on a real change.
     */
    public void setProcRole(ProcRole procRole) {
        propertyChanging("procRole", pcInheritedFieldCount + 1, procRole);
        ProcRole oldProcRole = getProcRole();
        pcSetprocRole(this, procRole);
        if (!ObjectUtils.equals(oldProcRole, procRole)) {
            propertyChanged("procRole", oldProcRole, procRole);
        }
    }

    public Boolean getNotifyByEmail() {
        return pcGetnotifyByEmail(this);
    }

    /**
     * Offset 0. Null is accepted, and switching from true to null does fire propertyChanged
     * because ObjectUtils.equals treats them as different.
     */
    public void setNotifyByEmail(Boolean notifyByEmail) {
        propertyChanging("notifyByEmail", pcInheritedFieldCount + 0, notifyByEmail);
        Boolean oldNotifyByEmail = getNotifyByEmail();
        pcSetnotifyByEmail(this, notifyByEmail);
        if (!ObjectUtils.equals(oldNotifyByEmail, notifyByEmail)) {
            propertyChanged("notifyByEmail", oldNotifyByEmail, notifyByEmail);
        }
    }

    public Integer getSortOrder() {
        return pcGetsortOrder(this);
    }

    public void setSortOrder(Integer sortOrder) {
        propertyChanging("sortOrder", pcInheritedFieldCount + 2, sortOrder);
        Integer oldSortOrder = getSortOrder();
        pcSetsortOrder(this, sortOrder);
        if (!ObjectUtils.equals(oldSortOrder, sortOrder)) {
            propertyChanged("sortOrder", oldSortOrder, sortOrder);
        }
    }

	protected transient boolean pcVersionInit;
	/**
	 * The names are in alphabetical order, and array position is the local field offset.
	 * pcFieldTypes and pcFieldFlags must list their entries in the same order.
	 */
	private static final String[] pcFieldNames = { "notifyByEmail", "procRole",
			"sortOrder", "user", };
	private static final Class[] pcFieldTypes = { java.lang.Boolean.class,
			com.telsaria.workflow.core.entity.ProcRole.class,
			java.lang.Integer.class, com.telsaria.cuba.security.entity.User.class, };
	private static final byte[] pcFieldFlags = { 26, 21, 26, 21, };
	private static final Class pcPCSuperclass = com.telsaria.cuba.core.entity.StandardEntity.class;

	public int pcGetEnhancementContractVersion() {
		return 1504673;
	}

	/**
	 * Clears the superclass fields, then all four local ones, to null.
	 */
	protected void pcClearFields() {
		super.pcClearFields();
		this.notifyByEmail = null;
		this.procRole = null;
		this.sortOrder = null;
		this.user = null;
	}

	/**
	 * With clear set, the fresh instance's field defaults, including notifyByEmail's true, are
	 * wiped. The state manager is then attached and key fields are copied from the object id.
	 */
	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			StateManager sm, Object oid, boolean clear) {
		com.telsaria.workflow.core.entity.DefaultProcActor result = new com.telsaria.workflow.core.entity.DefaultProcActor();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			StateManager sm, boolean clear) {
		com.telsaria.workflow.core.entity.DefaultProcActor result = new com.telsaria.workflow.core.entity.DefaultProcActor();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		return result;
	}

	/**
	 * Must be set before the static block registers the class, which textual initialization order
	 * guarantees.
	 */
	private static int pcInheritedFieldCount = com.telsaria.cuba.core.entity.StandardEntity
			.pcGetManagedFieldCount();

	// registers the persistent field metadata with OpenJPA
	static {
		PCRegistry.register(com.telsaria.workflow.core.entity.DefaultProcActor.class,
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"wf$DefaultProcActor", new DefaultProcActor());
	}

	/**
	 * Four local fields plus the superclass count.
	 */
	protected static int pcGetManagedFieldCount() {
		return 4
				+ com.telsaria.cuba.core.entity.StandardEntity
						.pcGetManagedFieldCount();
	}

	/**
	 * For example, if StandardEntity manages N fields, index N+2 gives i = 2 and replaces
	 * sortOrder. Indexes below N are passed up, and N+4 or more throws IllegalArgumentException.
	 */
	public void pcReplaceField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcReplaceField(index);
			return;
		}
		switch (i) {
		case 0:
			this.notifyByEmail = (java.lang.Boolean) this.pcStateManager
					.replaceObjectField(this, index);
			return;
		case 1:
			this.procRole = (com.telsaria.workflow.core.entity.ProcRole) this.pcStateManager
					.replaceObjectField(this, index);
			return;
		case 2:
			this.sortOrder = (java.lang.Integer) this.pcStateManager
					.replaceObjectField(this, index);
			return;
		case 3:
			this.user = (com.telsaria.cuba.security.entity.User) this.pcStateManager
					.replaceObjectField(this, index);
			return;
		}
		throw new IllegalArgumentException();
	}

	public void pcReplaceFields(int[] fieldIDs) {
		for (int i = 0; i < fieldIDs.length; i++)
			this.pcReplaceField(fieldIDs[i]);
	}

	/**
	 * Pushes the current value of the requested field to the state manager, using the same index
	 * mapping as pcReplaceField.
	 */
	public void pcProvideField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcProvideField(index);
			return;
		}
		switch (i) {
		case 0:
			this.pcStateManager.providedObjectField(this, index,
					this.notifyByEmail);
			return;
		case 1:
			this.pcStateManager.providedObjectField(this, index, this.procRole);
			return;
		case 2:
			this.pcStateManager
					.providedObjectField(this, index, this.sortOrder);
			return;
		case 3:
			this.pcStateManager.providedObjectField(this, index, this.user);
			return;
		}
		throw new IllegalArgumentException();
	}

	public void pcProvideFields(int[] fieldIDs) {
		for (int i = 0; i < fieldIDs.length; i++)
			this.pcProvideField(fieldIDs[i]);
	}

	/**
	 * Copies a raw field value from another instance without going through the state manager or
	 * firing change events.
	 */
	protected void pcCopyField(com.telsaria.workflow.core.entity.DefaultProcActor from,
			int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcCopyField(from, index);
			return;
		}
		switch (i) {
		case 0:
			this.notifyByEmail = from.notifyByEmail;
			return;
		case 1:
			this.procRole = from.procRole;
			return;
		case 2:
			this.sortOrder = from.sortOrder;
			return;
		case 3:
			this.user = from.user;
			return;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * The cast throws ClassCastException for another type, and after that both instances must
	 * share one non-null state manager.
	 */
	public void pcCopyFields(Object fromObject, int[] fieldIDs) {
		com.telsaria.workflow.core.entity.DefaultProcActor f = (com.telsaria.workflow.core.entity.DefaultProcActor) fromObject;
		if (f.pcStateManager != this.pcStateManager)
			throw new IllegalArgumentException();
		if (this.pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < fieldIDs.length; i++)
			this.pcCopyField(f, fieldIDs[i]);
	}

	public Class pcGetIDOwningClass() {
		return com.telsaria.workflow.core.entity.DefaultProcActor.class;
	}

	/**
	 * The four get/set pairs below differ only in offset and field, and each getter skips
	 * accessingField when no state manager is attached.
	 */
	protected static final java.lang.Boolean pcGetnotifyByEmail(
			com.telsaria.workflow.core.entity.DefaultProcActor _this) {
		if (_this.pcStateManager == null)
			return _this.notifyByEmail;
		_this.pcStateManager.accessingField(pcInheritedFieldCount + 0);
		return _this.notifyByEmail;
	}

	/**
	 * When managed, the field is not assigned here. Instead settingObjectField receives the old
	 * and new value with SET_USER.
	 */
	protected static final void pcSetnotifyByEmail(
			com.telsaria.workflow.core.entity.DefaultProcActor _this,
			java.lang.Boolean val) {
		if (_this.pcStateManager == null) {
			_this.notifyByEmail = val;
			return;
		}
		_this.pcStateManager.settingObjectField(_this, pcInheritedFieldCount + 0,
				_this.notifyByEmail, val, StateManager.SET_USER);
	}

	protected static final com.telsaria.workflow.core.entity.ProcRole pcGetprocRole(
			com.telsaria.workflow.core.entity.DefaultProcActor _this) {
		if (_this.pcStateManager == null)
			return _this.procRole;
		_this.pcStateManager.accessingField(pcInheritedFieldCount + 1);
		return _this.procRole;
	}

	protected static final void pcSetprocRole(
			com.telsaria.workflow.core.entity.DefaultProcActor _this,
			com.telsaria.workflow.core.entity.ProcRole val) {
		if (_this.pcStateManager == null) {
			_this.procRole = val;
			return;
		}
		_this.pcStateManager.settingObjectField(_this, pcInheritedFieldCount + 1,
				_this.procRole, val, StateManager.SET_USER);
	}

	protected static final java.lang.Integer pcGetsortOrder(
			com.telsaria.workflow.core.entity.DefaultProcActor _this) {
		if (_this.pcStateManager == null)
			return _this.sortOrder;
		_this.pcStateManager.accessingField(pcInheritedFieldCount + 2);
		return _this.sortOrder;
	}

	protected static final void pcSetsortOrder(
			com.telsaria.workflow.core.entity.DefaultProcActor _this,
			java.lang.Integer val) {
		if (_this.pcStateManager == null) {
			_this.sortOrder = val;
			return;
		}
		_this.pcStateManager.settingObjectField(_this, pcInheritedFieldCount + 2,
				_this.sortOrder, val, StateManager.SET_USER);
	}

	protected static final com.telsaria.cuba.security.entity.User pcGetuser(
			com.telsaria.workflow.core.entity.DefaultProcActor _this) {
		if (_this.pcStateManager == null)
			return _this.user;
		_this.pcStateManager.accessingField(pcInheritedFieldCount + 3);
		return _this.user;
	}

	protected static final void pcSetuser(
			com.telsaria.workflow.core.entity.DefaultProcActor _this,
			com.telsaria.cuba.security.entity.User val) {
		if (_this.pcStateManager == null) {
			_this.user = val;
			return;
		}
		_this.pcStateManager.settingObjectField(_this, pcInheritedFieldCount + 3,
				_this.user, val, StateManager.SET_USER);
	}

	/**
	 * Must mirror writeExternal: unmanaged data, detached state, state manager, then fields.
	 * Reading out of order would cast the wrong object.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		pcReadUnmanaged(in);
		pcSetDetachedState(in.readObject());
		pcReplaceStateManager((StateManager) in.readObject());
		readExternalFields(in);
	}

	/**
	 * Reads the superclass fields first and then the four local ones in offset order, matching
	 * writeExternalFields.
	 */
	protected void readExternalFields(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternalFields(in);
		this.notifyByEmail = (java.lang.Boolean) in.readObject();
		this.procRole = (com.telsaria.workflow.core.entity.ProcRole) in
				.readObject();
		this.sortOrder = (java.lang.Integer) in.readObject();
		this.user = (com.telsaria.cuba.security.entity.User) in.readObject();
	}

	protected void pcReadUnmanaged(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.pcReadUnmanaged(in);
	}

	/**
	 * If writeDetached on an attached state manager returns true, nothing more is written. Without
	 * a state manager, the detached state and a null placeholder for the state manager come first.
	 * In both remaining paths the fields follow.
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
	 * This order is the stream layout, so any new field must be added at the same position in
	 * readExternalFields.
	 */
	protected void writeExternalFields(ObjectOutput out) throws IOException {
		super.writeExternalFields(out);
		out.writeObject(this.notifyByEmail);
		out.writeObject(this.procRole);
		out.writeObject(this.sortOrder);
		out.writeObject(this.user);
	}

	protected void pcWriteUnmanaged(ObjectOutput out) throws IOException {
		super.pcWriteUnmanaged(out);
	}
}
