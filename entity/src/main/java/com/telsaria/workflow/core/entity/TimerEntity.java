/*
 * Maps a workflow timer to the WF_TIMER table: a due date, a lazily loaded card, a process
 * execution id, an activity name, and an action class name with its parameters. The public getters
 * and setters never touch the fields directly; they go through static pc accessors that either use
 * the field as is or, once an OpenJPA state manager is attached, report every read and hand every
 * write to that manager. Each property has a fixed managed index equal to the inherited field
 * count plus its position in pcFieldNames, and the setters, accessors, replace/provide/copy
 * switches and registration arrays must all agree on it. Externalization writes the inherited
 * fields first and then the six own fields in one fixed order that reading must repeat.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.BaseUuidEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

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

@Entity(name = "wf$Timer")
@Table(name = "WF_TIMER")
@SystemLevel
public class TimerEntity extends BaseUuidEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 4721435849536800174L;

    /**
     * Left null until set; like every field below, pcClearFields resets it to null.
     */
    @Column(name = "DUE_DATE")
    protected Date dueDate;

    /**
     * Lazily fetched, so reading it through getCard lets an attached state manager see the access
     * before the value is returned.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    protected Card card;

    @Column(name = "JBPM_EXECUTION_ID", length = 255)
    protected String jbpmExecutionId;

    @Column(name = "ACTIVITY", length = 255)
    protected String activity;

    @Column(name = "ACTION_CLASS", length = 200)
    protected String actionClass;

    @Column(name = "ACTION_PARAMS", length = 1000)
    protected String actionParams;

    public Card getCard() {
        return pcGetcard(this);
    }

	/**
	 * Fires propertyChanging with the card's managed index before anything changes. It then keeps
	 * the old value, stores the new one through the accessor, and fires propertyChanged only when
	 * the two differ, using a null-safe comparison. Setting the same card twice therefore sends
	 * only the changing event the second time.
	 */
	public void setCard(Card card) {
		propertyChanging("card", pcInheritedFieldCount + 3, card);
		Card oldCard = getCard();
		pcSetcard(this, card);
		if (!ObjectUtils.equals(oldCard, card))
			propertyChanged("card", oldCard, card);
	}

    public Date getDueDate() {
        return pcGetdueDate(this);
    }

	public void setDueDate(Date dueDate) {
		// The offset 4 is dueDate's position in pcFieldNames, so the listener receives the same
		// index the state manager uses.
		propertyChanging("dueDate", pcInheritedFieldCount + 4, dueDate);
		Date oldDueDate = getDueDate();
		pcSetdueDate(this, dueDate);
		if (!ObjectUtils.equals(oldDueDate, dueDate))
			propertyChanged("dueDate", oldDueDate, dueDate);
	}

    public String getJbpmExecutionId() {
        return pcGetjbpmExecutionId(this);
    }

	public void setJbpmExecutionId(String jbpmExecutionId) {
		propertyChanging("jbpmExecutionId", pcInheritedFieldCount + 5, jbpmExecutionId);
		String oldJbpmExecutionId = getJbpmExecutionId();
		pcSetjbpmExecutionId(this, jbpmExecutionId);
		if (!ObjectUtils.equals(oldJbpmExecutionId, jbpmExecutionId))
			propertyChanged("jbpmExecutionId", oldJbpmExecutionId, jbpmExecutionId);
	}

    public String getActivity() {
        return pcGetactivity(this);
    }

	public void setActivity(String activity) {
		// activity sits at position 2 because own fields are indexed in alphabetical order, not in
		// declaration order.
		propertyChanging("activity", pcInheritedFieldCount + 2, activity);
		String oldActivity = getActivity();
		pcSetactivity(this, activity);
		if (!ObjectUtils.equals(oldActivity, activity))
			propertyChanged("activity", oldActivity, activity);
	}

    public String getActionClass() {
        return pcGetactionClass(this);
    }

	public void setActionClass(String actionClass) {
		// Offset 0: actionClass sorts first among the six own field names.
		propertyChanging("actionClass", pcInheritedFieldCount + 0, actionClass);
		String oldActionClass = getActionClass();
		pcSetactionClass(this, actionClass);
		if (!ObjectUtils.equals(oldActionClass, actionClass))
			propertyChanged("actionClass", oldActionClass, actionClass);
	}

    public String getActionParams() {
        return pcGetactionParams(this);
    }

	public void setActionParams(String actionParams) {
		propertyChanging("actionParams", pcInheritedFieldCount + 1, actionParams);
		String oldActionParams = getActionParams();
		pcSetactionParams(this, actionParams);
		if (!ObjectUtils.equals(oldActionParams, actionParams))
			propertyChanged("actionParams", oldActionParams, actionParams);
	}

// begin OpenJPA-Enhancer
	private static int pcInheritedFieldCount = BaseUuidEntity.pcGetManagedFieldCount();

	/**
	 * pcFieldNames, pcFieldTypes and pcFieldFlags are parallel arrays indexed by local field
	 * number, filled in the static block below.
	 */
	private static String pcFieldNames[];

	private static Class pcFieldTypes[];

	private static byte pcFieldFlags[];

	/**
	 * Static initializers run in text order, so the superclass is resolved here, and
	 * pcInheritedFieldCount above it, before the static block registers this class.
	 */
	private static Class pcPCSuperclass = (TimerEntity.baseUuidEntityClass != null ? TimerEntity.baseUuidEntityClass
			: (TimerEntity.baseUuidEntityClass = loadClass("com.telsaria.cuba.core.entity.BaseUuidEntity")));

	static Class baseUuidEntityClass;

	static Class stringClass;

	static Class cardClass;

	static Class dateClass;

	static Class timerEntityClass;

	public int pcGetEnhancementContractVersion()
	{
		return 1504673;
	}
	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError, so a missing class fails
	 * class initialization instead of being declared.
	 */
	static Class loadClass(final String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Fills the metadata arrays in local index order, from actionClass (0) to jbpmExecutionId (5),
	 * and registers them together with a fresh instance under the entity name wf$Timer.
	 */
	static 
	{
		stringClass = loadClass("java.lang.String");
		cardClass = loadClass("com.telsaria.workflow.core.entity.Card");
		dateClass = loadClass("java.util.Date");
		timerEntityClass = loadClass("com.telsaria.workflow.core.entity.TimerEntity");
		pcFieldNames = (new String[] { "actionClass", "actionParams", "activity", "card", "dueDate", "jbpmExecutionId"
		});
		pcFieldTypes = (new Class[] { stringClass, stringClass, stringClass, cardClass, dateClass, stringClass
		});
		pcFieldFlags = (new byte[] { 26, 26, 26, 21, 26, 26
		});
		PCRegistry.register(timerEntityClass, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "wf$Timer", new TimerEntity());
	}

	/**
	 * Clears the inherited fields first, then nulls the six own fields directly, bypassing the
	 * accessors so that no state manager is notified.
	 */
	protected void pcClearFields()
	{
		super.pcClearFields();
		actionClass = null;
		actionParams = null;
		activity = null;
		card = null;
		dueDate = null;
		jbpmExecutionId = null;
	}

	/**
	 * Builds a blank instance for the state manager, optionally clears its fields, attaches the
	 * manager, and copies the key fields from the given object id into the new instance.
	 */
	public PersistenceCapable pcNewInstance(StateManager stateManager, Object oid, boolean clear)
	{
		TimerEntity result = new TimerEntity();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = stateManager;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clear)
	{
		TimerEntity result = new TimerEntity();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = stateManager;
		return result;
	}

	/**
	 * Must equal the length of pcFieldNames plus the superclass count; otherwise the indices would
	 * spill into or past the parent's range.
	 */
	protected static int pcGetManagedFieldCount()
	{
		return 6 + BaseUuidEntity.pcGetManagedFieldCount();
	}

	/**
	 * Converts an absolute index to a local one. For example, with k inherited fields, index k+4
	 * becomes 4 and reloads dueDate from the state manager, while any index below k goes to the
	 * superclass unchanged.
	 */
	public void pcReplaceField(int index)
	{
		index -= pcInheritedFieldCount;
		if (index < 0)
		{
			super.pcReplaceField(index + pcInheritedFieldCount);
			return;
		}
		switch (index)
		{
			case 0:
				actionClass = pcStateManager.replaceStringField(this, index + pcInheritedFieldCount);
				return;
			case 1:
				actionParams = pcStateManager.replaceStringField(this, index + pcInheritedFieldCount);
				return;
			case 2:
				activity = pcStateManager.replaceStringField(this, index + pcInheritedFieldCount);
				return;
			case 3:
				card = (Card)pcStateManager.replaceObjectField(this, index + pcInheritedFieldCount);
				return;
			case 4:
				dueDate = (Date)pcStateManager.replaceObjectField(this, index + pcInheritedFieldCount);
				return;
			case 5:
				jbpmExecutionId = pcStateManager.replaceStringField(this, index + pcInheritedFieldCount);
				return;
		}
		// Reached only when the local index is 6 or more, which is outside this class's fields.
		throw new IllegalArgumentException();
	}

	public void pcReplaceFields(int fields[])
	{
		for (int i = 0; i < fields.length; i++)
			pcReplaceField(fields[i]);

	}

	/**
	 * Mirrors pcReplaceField but in the opposite direction: it pushes the current raw field value
	 * to the state manager, using the same index mapping and the same superclass fallback.
	 */
	public void pcProvideField(int index)
	{
		index -= pcInheritedFieldCount;
		if (index < 0)
		{
			super.pcProvideField(index + pcInheritedFieldCount);
			return;
		}
		switch (index)
		{
			case 0:
				pcStateManager.providedStringField(this, index + pcInheritedFieldCount, actionClass);
				return;
			case 1:
				pcStateManager.providedStringField(this, index + pcInheritedFieldCount, actionParams);
				return;
			case 2:
				pcStateManager.providedStringField(this, index + pcInheritedFieldCount, activity);
				return;
			case 3:
				pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, card);
				return;
			case 4:
				pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, dueDate);
				return;
			case 5:
				pcStateManager.providedStringField(this, index + pcInheritedFieldCount, jbpmExecutionId);
				return;
		}
		throw new IllegalArgumentException();
	}

	public void pcProvideFields(int fields[])
	{
		for (int i = 0; i < fields.length; i++)
			pcProvideField(fields[i]);

	}

	/**
	 * Copies a raw field from another instance without notifying anyone; the public entry point is
	 * pcCopyFields, which checks that both instances share a state manager.
	 */
	protected void pcCopyField(TimerEntity fromTimerEntity, int index)
	{
		index -= pcInheritedFieldCount;
		if (index < 0)
		{
			super.pcCopyField(fromTimerEntity, index + pcInheritedFieldCount);
			return;
		}
		switch (index)
		{
			case 0:
				actionClass = fromTimerEntity.actionClass;
				return;
			case 1:
				actionParams = fromTimerEntity.actionParams;
				return;
			case 2:
				activity = fromTimerEntity.activity;
				return;
			case 3:
				card = fromTimerEntity.card;
				return;
			case 4:
				dueDate = fromTimerEntity.dueDate;
				return;
			case 5:
				jbpmExecutionId = fromTimerEntity.jbpmExecutionId;
				return;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * The source and this instance must have the same state manager, and that manager must not be
	 * null; otherwise no field is copied.
	 */
	public void pcCopyFields(Object fromObject, int fields[])
	{
		TimerEntity o = (TimerEntity)fromObject;
		if (o.pcStateManager != pcStateManager)
			throw new IllegalArgumentException();
		if (pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < fields.length; i++)
			pcCopyField(o, fields[i]);

	}

	/**
	 * Resolves the class lazily and caches it in timerEntityClass for later calls.
	 */
	public Class pcGetIDOwningClass()
	{
		return timerEntityClass != null ? timerEntityClass
				: (timerEntityClass = loadClass("com.telsaria.workflow.core.entity.TimerEntity"));
	}

	/**
	 * Without a state manager, the raw field is returned as is. Otherwise the manager is told
	 * about the access first, so it can load the value before it is read.
	 */
	protected static final String pcGetactionClass(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.actionClass;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 0);
		return o.actionClass;
	}

	/**
	 * Without a state manager, the field is assigned directly. Otherwise the old and new values
	 * are passed to the manager and the field is not written here; the assignment is left to the
	 * manager.
	 */
	protected static final void pcSetactionClass(TimerEntity o, String newActionClass)
	{
		if (o.pcStateManager == null)
		{
			o.actionClass = newActionClass;
		} else
		{
			o.pcStateManager.settingStringField(o, pcInheritedFieldCount + 0, o.actionClass, newActionClass, StateManager.SET_USER);
			return;
		}
	}

	protected static final String pcGetactionParams(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.actionParams;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 1);
		return o.actionParams;
	}

	protected static final void pcSetactionParams(TimerEntity o, String newActionParams)
	{
		if (o.pcStateManager == null)
		{
			o.actionParams = newActionParams;
		} else
		{
			o.pcStateManager.settingStringField(o, pcInheritedFieldCount + 1, o.actionParams, newActionParams, StateManager.SET_USER);
			return;
		}
	}

	protected static final String pcGetactivity(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.activity;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 2);
		return o.activity;
	}

	protected static final void pcSetactivity(TimerEntity o, String newActivity)
	{
		if (o.pcStateManager == null)
		{
			o.activity = newActivity;
		} else
		{
			o.pcStateManager.settingStringField(o, pcInheritedFieldCount + 2, o.activity, newActivity, StateManager.SET_USER);
			return;
		}
	}

	protected static final Card pcGetcard(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.card;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 3);
		return o.card;
	}

	protected static final void pcSetcard(TimerEntity o, Card newCard)
	{
		if (o.pcStateManager == null)
		{
			o.card = newCard;
		} else
		{
			o.pcStateManager.settingObjectField(o, pcInheritedFieldCount + 3, o.card, newCard, StateManager.SET_USER);
			return;
		}
	}

	protected static final Date pcGetdueDate(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.dueDate;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 4);
		return o.dueDate;
	}

	protected static final void pcSetdueDate(TimerEntity o, Date newDueDate)
	{
		if (o.pcStateManager == null)
		{
			o.dueDate = newDueDate;
		} else
		{
			o.pcStateManager.settingObjectField(o, pcInheritedFieldCount + 4, o.dueDate, newDueDate, StateManager.SET_USER);
			return;
		}
	}

	protected static final String pcGetjbpmExecutionId(TimerEntity o)
	{
		if (o.pcStateManager == null)
			return o.jbpmExecutionId;
		o.pcStateManager.accessingField(pcInheritedFieldCount + 5);
		return o.jbpmExecutionId;
	}

	protected static final void pcSetjbpmExecutionId(TimerEntity o, String newJbpmExecutionId)
	{
		if (o.pcStateManager == null)
		{
			o.jbpmExecutionId = newJbpmExecutionId;
		} else
		{
			o.pcStateManager.settingStringField(o, pcInheritedFieldCount + 5, o.jbpmExecutionId, newJbpmExecutionId, StateManager.SET_USER);
			return;
		}
	}

	/**
	 * Reads in the order writeExternal writes: unmanaged data, then detached state, then a state
	 * manager, then the field values.
	 */
	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException
	{
		pcReadUnmanaged(in);
		pcSetDetachedState(in.readObject());
		pcReplaceStateManager((StateManager)in.readObject());
		readExternalFields(in);
	}

	/**
	 * The superclass fields come first, then the own fields in alphabetical order, matching
	 * writeExternalFields one for one.
	 */
	protected void readExternalFields(ObjectInput in)
			throws IOException, ClassNotFoundException
	{
		super.readExternalFields(in);
		actionClass = (String)in.readObject();
		actionParams = (String)in.readObject();
		activity = (String)in.readObject();
		card = (Card)in.readObject();
		dueDate = (Date)in.readObject();
		if (pcStateManager != null)
			pcStateManager.proxyDetachedDeserialized(7);
		jbpmExecutionId = (String)in.readObject();
	}

	protected void pcReadUnmanaged(ObjectInput oin)
			throws IOException, ClassNotFoundException
	{
		super.pcReadUnmanaged(oin);
	}

	/**
	 * If a state manager is attached and reports that it wrote the detached form itself, nothing
	 * more is written. With no manager, the detached state and a null manager are written so that
	 * readExternal finds two objects before the fields.
	 */
	public void writeExternal(ObjectOutput out)
			throws IOException
	{
		pcWriteUnmanaged(out);
		if (pcStateManager != null)
		{
			if (pcStateManager.writeDetached(out))
				return;
		} else
		{
			out.writeObject(pcGetDetachedState());
			out.writeObject(null);
		}
		writeExternalFields(out);
	}

	/**
	 * Any change to this order or to the number of writes has to be made in readExternalFields
	 * too, or reading will assign values to the wrong fields.
	 */
	protected void writeExternalFields(ObjectOutput out)
			throws IOException
	{
		super.writeExternalFields(out);
		out.writeObject(actionClass);
		out.writeObject(actionParams);
		out.writeObject(activity);
		out.writeObject(card);
		out.writeObject(dueDate);
		out.writeObject(jbpmExecutionId);
	}

	/**
	 * This class has no unmanaged fields of its own, so it only delegates to the superclass.
	 */
	protected void pcWriteUnmanaged(ObjectOutput out)
			throws IOException
	{
		super.pcWriteUnmanaged(out);
	}

// end OpenJPA-Enhancer

}
