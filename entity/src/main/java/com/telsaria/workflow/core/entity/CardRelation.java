/*
 * Stores a directed link from one card to a related card as a row of WF_CARD_RELATION, with
 * who-and-when audit columns and soft deletion marked by a delete timestamp. Public getters and
 * setters go through the _persistence_get_/_persistence_set_ accessors. Those accessors run a
 * fetch check and report each write to EclipseLink change tracking. Public setters then also call
 * propertyChanged, but only when the value really differs. Each of the two card references loads
 * lazily through its own value holder, and the accessors copy between holder and field so the two
 * stay in step.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.model.utils.InstanceUtils;
import com.telsaria.cuba.core.entity.BaseUuidEntity;
import com.telsaria.cuba.core.entity.Creatable;
import com.telsaria.cuba.core.entity.SoftDelete;
import com.telsaria.cuba.core.entity.Updatable;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

/**
 * Relation between two cards (between master card and related card)
 *
 */
@SystemLevel
@Entity(name = "wf$CardRelation")
@Table(name = "WF_CARD_RELATION")
public class CardRelation extends BaseUuidEntity implements Creatable, SoftDelete, Updatable, PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced
{
    /**
     * Fixed serialization version; serialized instances stay readable only while this value is
     * kept.
     */
    static final long serialVersionUID = -7063120308812849891L;

    /**
     * The audit fields are read and written only through the checked accessors below.
     */
    @Column(name = "CREATE_TS")
    protected Date createTs;

    /**
     * User names here and in updatedBy and deletedBy are limited to 50 characters by the column
     * length.
     */
    @Column(name = "CREATED_BY", length = 50)
    protected String createdBy;

    @Column(name = "UPDATE_TS")
    protected Date updateTs;

    @Column(name = "UPDATED_BY", length = 50)
    protected String updatedBy;

    /**
     * A non-null deleteTs is what isDeleted reports as deleted; the row itself stays in the table.
     */
    @Column(name = "DELETE_TS")
    protected Date deleteTs;

    @Column(name = "DELETED_BY", length = 50)
    protected String deletedBy;

    /**
     * optional = false makes CARD_ID required, so a relation cannot be stored without its master
     * card. LAZY means the card is read through _persistence_card_vh rather than with the row.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "CARD_ID")
    protected Card card;

    /**
     * Required like card, and also loaded lazily, through _persistence_relatedCard_vh.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "RELATED_CARD_ID")
    protected Card relatedCard;

    /**
     * Holder for the lazy relatedCard. It is transient and kept out of XML, so it is neither a
     * column nor marshalled. It stays null until _persistence_initialize_relatedCard_vh creates
     * it.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_relatedCard_vh;

    /**
     * Same role as the relatedCard holder, for card.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_card_vh;

    /**
     * Reads go through the checked accessor, so _persistence_checkFetched runs before the value is
     * returned.
     */
    public Date getCreateTs() {
        return _persistence_get_createTs();
    }

    public void setCreateTs(Date createTs) {
        // The value is read back after the write rather than taken from the argument, so the
        // notification reports what the field actually holds. Example: calling setCreateTs twice
        // with equal dates fires propertyChanged only on the first call, because on the second
        // prev and new compare equal.
        Date __prev = this.getCreateTs();
        _persistence_set_createTs(createTs);
        Date __new = this.getCreateTs();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("createTs", __prev, __new);
        }
    }

    public String getCreatedBy() {
        return _persistence_get_createdBy();
    }

    public void setCreatedBy(String createdBy) {
        // Same read-write-read pattern as setCreateTs; _persistence_propertyChange is called
        // inside the write whether or not propertyChanged fires afterwards.
        String __prev = this.getCreatedBy();
        _persistence_set_createdBy(createdBy);
        String __new = this.getCreatedBy();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("createdBy", __prev, __new);
        }
    }

    public Date getUpdateTs() {
        return _persistence_get_updateTs();
    }

    public void setUpdateTs(Date updateTs) {
        // Same pattern as setCreateTs.
        Date __prev = this.getUpdateTs();
        _persistence_set_updateTs(updateTs);
        Date __new = this.getUpdateTs();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("updateTs", __prev, __new);
        }
    }

    public String getUpdatedBy() {
        return _persistence_get_updatedBy();
    }

    public void setUpdatedBy(String updatedBy) {
        // Same pattern as setCreateTs.
        String __prev = this.getUpdatedBy();
        _persistence_set_updatedBy(updatedBy);
        String __new = this.getUpdatedBy();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("updatedBy", __prev, __new);
        }
    }

    public Date getDeleteTs() {
        return _persistence_get_deleteTs();
    }

    public void setDeleteTs(Date deleteTs) {
        // Setting a date here marks the relation deleted for isDeleted; passing null clears that
        // mark.
        Date __prev = this.getDeleteTs();
        _persistence_set_deleteTs(deleteTs);
        Date __new = this.getDeleteTs();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("deleteTs", __prev, __new);
        }
    }

    public String getDeletedBy() {
        return _persistence_get_deletedBy();
    }

    public void setDeletedBy(String deletedBy) {
        // Same pattern as setCreateTs.
        String __prev = this.getDeletedBy();
        _persistence_set_deletedBy(deletedBy);
        String __new = this.getDeletedBy();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("deletedBy", __prev, __new);
        }
    }

    public Boolean isDeleted() {
        // This has no column of its own: a null deleteTs gives false and any date gives true.
        // Reading through the accessor applies the deleteTs fetch check.
        return _persistence_get_deleteTs()!= null;
    }

    public Card getCard() {
        // _persistence_get_card loads the card from its holder and copies it into the field before
        // returning it.
        return _persistence_get_card();
    }

    public void setCard(Card card) {
        // __prev is read through the holder, so it is the loaded card rather than a possibly empty
        // field. __new is read back the same way after the holder has been updated.
        Card __prev = this.getCard();
        _persistence_set_card(card);
        Card __new = this.getCard();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("card", __prev, __new);
        }
    }

    public Card getRelatedCard() {
        return _persistence_get_relatedCard();
    }

    public void setRelatedCard(Card relatedCard) {
        // Same holder-based read-write-read as setCard.
        Card __prev = this.getRelatedCard();
        _persistence_set_relatedCard(relatedCard);
        Card __new = this.getRelatedCard();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
        {
            propertyChanged("relatedCard", __prev, __new);
        }
    }


    /** {@inheritDoc} */
    @Override
    public Object _persistence_post_clone() {
        // Runs on an instance that is already a copy; the superclass part is handled first.
        super._persistence_post_clone();
        // Each holder reference is replaced by its clone() result, so the copy does not reuse the
        // original's holder objects for its lazy cards.
        if (_persistence_relatedCard_vh != null) {
            _persistence_relatedCard_vh = ((WeavedAttributeValueHolderInterface)_persistence_relatedCard_vh.clone());
        }
        if (_persistence_card_vh != null) {
            _persistence_card_vh = ((WeavedAttributeValueHolderInterface)_persistence_card_vh.clone());
        }
        // Clearing listener, fetch group, session and key starts the copy without the original's
        // change tracking or identity.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /** {@inheritDoc} */
    public Object _persistence_new(PersistenceObject factory) {
        // The factory argument is unused; each call returns a fresh instance with every field
        // unset.
        return new CardRelation();
    }

    /** {@inheritDoc} */
    @Override
    public Object _persistence_get(String attributeName) {
        // Names are compared with ==, so a match needs the same String instance as these literals;
        // names not listed go to the superclass. Unlike the typed accessors, this returns the raw
        // field with no fetch check and, for the cards, without consulting the holders.
        if (attributeName == "deleteTs") {
            return deleteTs;
        } 
        if (attributeName == "updatedBy") {
            return updatedBy;
        } 
        if (attributeName == "relatedCard") {
            return relatedCard;
        } 
        if (attributeName == "createdBy") {
            return createdBy;
        } 
        if (attributeName == "createTs") {
            return createTs;
        } 
        if (attributeName == "updateTs") {
            return updateTs;
        } 
        if (attributeName == "deletedBy") {
            return deletedBy;
        } 
        if (attributeName == "card") {
            return card;
        } 
        return super._persistence_get(attributeName);
    }

    /** {@inheritDoc} */
    @Override
    public void _persistence_set(String attributeName, Object value) {
        // Writes fields directly with no fetch check and no change event. A card written here is
        // replaced by the holder's value on the next typed read once a holder exists. A value of
        // the wrong type fails its cast with ClassCastException.
        if (attributeName == "deleteTs") {
            deleteTs = ((java.util.Date)value);
            return;
        } 
        if (attributeName == "updatedBy") {
            updatedBy = ((java.lang.String)value);
            return;
        } 
        if (attributeName == "relatedCard") {
            relatedCard = ((com.telsaria.workflow.core.entity.Card)value);
            return;
        } 
        if (attributeName == "createdBy") {
            createdBy = ((java.lang.String)value);
            return;
        } 
        if (attributeName == "createTs") {
            createTs = ((java.util.Date)value);
            return;
        } 
        if (attributeName == "updateTs") {
            updateTs = ((java.util.Date)value);
            return;
        } 
        if (attributeName == "deletedBy") {
            deletedBy = ((java.lang.String)value);
            return;
        } 
        if (attributeName == "card") {
            card = ((com.telsaria.workflow.core.entity.Card)value);
            return;
        } 
        super._persistence_set(attributeName, value);
    }

    /**
     * INTERNAL:
     */
    protected java.util.Date _persistence_get_deleteTs() {
        // Apart from the fetch check, this is a plain field read.
        _persistence_checkFetched("deleteTs");
        return deleteTs;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_deleteTs(java.util.Date deleteTs) {
        // The event is raised while this.deleteTs still holds the old value, so it receives old
        // and new together; swapping the two lines would report the new value twice.
        _persistence_checkFetchedForSet("deleteTs");
        _persistence_propertyChange("deleteTs", this.deleteTs, deleteTs);
        this.deleteTs = deleteTs;
    }

    /**
     * INTERNAL:
     */
    protected java.lang.String _persistence_get_updatedBy() {
        // Fetch check, then the plain field.
        _persistence_checkFetched("updatedBy");
        return updatedBy;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_updatedBy(java.lang.String updatedBy) {
        // Same event-before-assignment order as _persistence_set_deleteTs.
        _persistence_checkFetchedForSet("updatedBy");
        _persistence_propertyChange("updatedBy", this.updatedBy, updatedBy);
        this.updatedBy = updatedBy;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_initialize_relatedCard_vh() {
        // The holder is created once and wraps whatever relatedCard holds at that moment, so a
        // card assigned before first access is kept.
        if (_persistence_relatedCard_vh == null) {
            _persistence_relatedCard_vh = new ValueHolder(relatedCard);
            // This flag makes _persistence_get_relatedCard_vh reconcile the field with the new
            // holder.
            _persistence_relatedCard_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * INTERNAL:
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_relatedCard_vh() {
        _persistence_initialize_relatedCard_vh();
        // Reconciling happens only for a holder that follows the property or was just created
        // here. The getter already copies the holder's value into the field, so the set branch
        // runs only if the holder returns a different card on the second read.
        if ((_persistence_relatedCard_vh.isCoordinatedWithProperty() || _persistence_relatedCard_vh.isNewlyWeavedValueHolder())) {
            com.telsaria.workflow.core.entity.Card new_relatedCard= this._persistence_get_relatedCard();
            if (new_relatedCard != _persistence_relatedCard_vh.getValue()) {
                _persistence_set_relatedCard(new_relatedCard);
            }
        }
        return _persistence_relatedCard_vh;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_relatedCard_vh(WeavedAttributeValueHolderInterface valueHolder) {
    	_persistence_relatedCard_vh = valueHolder;
        // An instantiated holder already has its card: the getter pulls it into the field, and a
        // differing second read is recorded through the setter with a change event.
        if (valueHolder.isInstantiated()) {
            com.telsaria.workflow.core.entity.Card new_relatedCard= this._persistence_get_relatedCard();
            Object old_relatedCard = valueHolder.getValue();
            if (new_relatedCard != old_relatedCard) {
                 this._persistence_set_relatedCard((com.telsaria.workflow.core.entity.Card) old_relatedCard);
            }
        } else {
            // The holder has not loaded yet, so the field is cleared and the next
            // _persistence_get_relatedCard loads the card from the new holder.
            relatedCard = null;
        }
    }

    /**
     * INTERNAL:
     */
    protected com.telsaria.workflow.core.entity.Card _persistence_get_relatedCard() {
        _persistence_checkFetched("relatedCard");
        _persistence_initialize_relatedCard_vh();
        // The field is refreshed from the holder on every read, so a value written straight to the
        // field is replaced here.
        relatedCard = (Card) _persistence_relatedCard_vh.getValue();
        return relatedCard;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_relatedCard(com.telsaria.workflow.core.entity.Card relatedCard) {
        _persistence_checkFetchedForSet("relatedCard");
        _persistence_initialize_relatedCard_vh();
        // Reloading the field from the holder first makes the change event carry the actual
        // previous card, even if the field was still empty.
        this.relatedCard = (Card) _persistence_relatedCard_vh.getValue();
        _persistence_propertyChange("relatedCard", this.relatedCard, relatedCard);
        this.relatedCard = relatedCard;
        // Field and holder are both updated, because later reads take the holder's value.
        _persistence_relatedCard_vh.setValue(relatedCard);
    }

    /**
     * INTERNAL:
     */
    protected java.lang.String _persistence_get_createdBy() {
        // Fetch check, then the plain field.
        _persistence_checkFetched("createdBy");
        return createdBy;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_createdBy(java.lang.String createdBy) {
        // Event first, then assignment, as in _persistence_set_deleteTs.
        _persistence_checkFetchedForSet("createdBy");
        _persistence_propertyChange("createdBy", this.createdBy, createdBy);
        this.createdBy = createdBy;
    }

    /**
     * INTERNAL:
     */
    protected java.util.Date _persistence_get_createTs() {
        // Fetch check, then the plain field.
        _persistence_checkFetched("createTs");
        return createTs;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_createTs(java.util.Date createTs) {
        // Event first, then assignment, as in _persistence_set_deleteTs.
        _persistence_checkFetchedForSet("createTs");
        _persistence_propertyChange("createTs", this.createTs, createTs);
        this.createTs = createTs;
    }

    /**
     * INTERNAL:
     */
    protected java.util.Date _persistence_get_updateTs() {
        // Fetch check, then the plain field.
        _persistence_checkFetched("updateTs");
        return updateTs;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_updateTs(java.util.Date updateTs) {
        // Event first, then assignment, as in _persistence_set_deleteTs.
        _persistence_checkFetchedForSet("updateTs");
        _persistence_propertyChange("updateTs", this.updateTs, updateTs);
        this.updateTs = updateTs;
    }

    /**
     * INTERNAL:
     */
    protected java.lang.String _persistence_get_deletedBy() {
        // Fetch check, then the plain field.
        _persistence_checkFetched("deletedBy");
        return deletedBy;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_deletedBy(java.lang.String deletedBy) {
        // Event first, then assignment, as in _persistence_set_deleteTs.
        _persistence_checkFetchedForSet("deletedBy");
        _persistence_propertyChange("deletedBy", this.deletedBy, deletedBy);
        this.deletedBy = deletedBy;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_initialize_card_vh() {
        // Created once, wrapping the current card field, as for relatedCard.
        if (_persistence_card_vh == null) {
            _persistence_card_vh = new ValueHolder(card);
            _persistence_card_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * INTERNAL:
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_card_vh() {
        _persistence_initialize_card_vh();
        // Same reconciliation as _persistence_get_relatedCard_vh.
        if ((_persistence_card_vh.isCoordinatedWithProperty() || _persistence_card_vh.isNewlyWeavedValueHolder())) {
            com.telsaria.workflow.core.entity.Card new_card= this._persistence_get_card();
            if (new_card != _persistence_card_vh.getValue()) {
                _persistence_set_card(new_card);
            }
        }
        return _persistence_card_vh;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_card_vh(WeavedAttributeValueHolderInterface valueHolder) {
    	_persistence_card_vh = valueHolder;
        // An instantiated holder's card is pulled into the field through the getter.
        if (valueHolder.isInstantiated()) {
            com.telsaria.workflow.core.entity.Card new_card= this._persistence_get_card();
            Object old_card = valueHolder.getValue();
            if (new_card != old_card) {
                 // Reached only when the holder answers a second read with another card, which
                 // the field then takes.
                 this._persistence_set_card((com.telsaria.workflow.core.entity.Card) old_card);
            }
        } else {
            // The holder has not loaded, so the field is cleared until the next
            // _persistence_get_card loads it.
            card = null;
        }
    }

    /**
     * INTERNAL:
     */
    protected com.telsaria.workflow.core.entity.Card _persistence_get_card() {
        _persistence_checkFetched("card");
        _persistence_initialize_card_vh();
        // Every read replaces the field with the holder's value.
        card = (Card) _persistence_card_vh.getValue();
        return card;
    }

    /**
     * INTERNAL:
     */
    protected void _persistence_set_card(com.telsaria.workflow.core.entity.Card card) {
        _persistence_checkFetchedForSet("card");
        _persistence_initialize_card_vh();
        // Loading the old card from the holder first gives the change event the real previous
        // value; field and holder are then both set.
        this.card = (Card) _persistence_card_vh.getValue();
        _persistence_propertyChange("card", this.card, card);
        this.card = card;
        _persistence_card_vh.setValue(card);
    }

}
