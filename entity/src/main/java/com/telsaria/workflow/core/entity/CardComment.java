/*
 * Holds one comment on a workflow card as a JPA entity mapped to WF_CARD_COMMENT: its text,
 * sender, substituted sender, owning card, parent comment and a list of addressee users. Each
 * public getter and setter hands off to a matching _persistence_get_ or _persistence_set_ helper.
 * The setters then call propertyChanged only when the stored value really changed. The four to-one
 * references (parent, sender, substitutedSender, card) live both in a plain field and in an
 * EclipseLink value holder, and the holder is the source each read copies from. The comment text
 * and the addressee list skip holders and use their fields directly, and getDisplayUser builds a
 * display label from the sender and substituted sender.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.Composition;
import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.chile.core.model.utils.InstanceUtils;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.global.AppBeans;
import com.telsaria.cuba.core.global.UserFormatTools;
import com.telsaria.cuba.security.entity.User;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;

/**
 * The JPA entity name wf$CardComment, not the class name, is what JPQL queries refer to, and the
 * table name ties the class to WF_CARD_COMMENT.
 */
@com.telsaria.cuba.core.entity.annotation.SystemLevel
@Table(name = "WF_CARD_COMMENT")
@Entity(name = "wf$CardComment")
public class CardComment extends StandardEntity
        implements org.eclipse.persistence.internal.weaving.PersistenceWeaved, org.eclipse.persistence.internal.descriptors.PersistenceObject,
        org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups, org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy,
        org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking, com.telsaria.cuba.core.sys.CubaEnhanced {
    /**
     * Mapped as a large object, so long comment text fits; 100000 is the length declared for the
     * column.
     */
    @Column(name = "CARD_COMMENT", length = 100000)
    @Lob
    protected String comment;
    /**
     * Loaded lazily through _persistence_sender_vh, so the field may still be null before
     * getSender is called even when a sender exists.
     */
    @JoinColumn(name = "USER_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected User sender;
    /**
     * Read only through its value holder, and passed as the second argument to formatUser in
     * getDisplayUser.
     */
    @JoinColumn(name = "SUBSTITUTED_USER_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected User substitutedSender;
    @JoinColumn(name = "CARD_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected Card card;
    /**
     * A self-reference to another comment, loaded lazily through _persistence_parent_vh like the
     * other to-one fields.
     */
    @JoinColumn(name = "PARENT_ID")
    @OneToOne(fetch = FetchType.LAZY)
    protected CardComment parent;
    /**
     * Rows of WF_CARD_COMMENT_USER pair this comment's ID with each addressee's user ID. This
     * collection has no value holder, so reads return the field as it stands.
     */
    @JoinTable(name = "WF_CARD_COMMENT_USER", joinColumns = {
            @JoinColumn(name = "CARD_COMMENT_ID", referencedColumnName = "ID")
    }, inverseJoinColumns = {
            @JoinColumn(name = "USER_ID", referencedColumnName = "ID")
    })
    @ManyToMany(fetch = FetchType.LAZY)
    @Composition
    protected List<User> addressees;
    static final long serialVersionUID = 67834433513450293L;
    /**
     * Transient and XML-transient, so the holders are neither stored nor serialized. Each stays
     * null until its _persistence_initialize_ method wraps the current field value.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_parent_vh;
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_substitutedSender_vh;
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_sender_vh;
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_card_vh;

    public String getComment() {
        return _persistence_get_comment();
    }

    /**
     * The previous value is read through the getter, so a lazily held value is resolved before the
     * comparison. Setting the same text twice therefore fires propertyChanged only for the first
     * call.
     */
    public void setComment(String comment) {
        String __prev = getComment();
        _persistence_set_comment(comment);
        String __new = getComment();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("comment", __prev, __new);
    }

    /**
     * Goes through the sender value holder, so calling this may load the user.
     */
    public User getSender() {
        return _persistence_get_sender();
    }

    public void setSender(User sender) {
        User __prev = getSender();
        _persistence_set_sender(sender);
        User __new = getSender();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("sender", __prev, __new);
    }

    public User getSubstitutedSender() {
        return _persistence_get_substitutedSender();
    }

    public void setSubstitutedSender(User substitutedSender) {
        User __prev = getSubstitutedSender();
        _persistence_set_substitutedSender(substitutedSender);
        User __new = getSubstitutedSender();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("substitutedSender", __prev, __new);
    }

    public Card getCard() {
        return _persistence_get_card();
    }

    public void setCard(Card card) {
        Card __prev = getCard();
        _persistence_set_card(card);
        Card __new = getCard();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("card", __prev, __new);
    }

    public CardComment getParent() {
        return _persistence_get_parent();
    }

    public void setParent(CardComment parent) {
        CardComment __prev = getParent();
        _persistence_set_parent(parent);
        CardComment __new = getParent();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("parent", __prev, __new);
    }

    /**
     * Returns the entity's own list field, so changes made to the returned list act on this
     * comment's addressees.
     */
    public List<User> getAddressees() {
        return _persistence_get_addressees();
    }

    /**
     * Same read, store, reread and compare sequence as setComment, with propertyValueEquals
     * deciding whether listeners hear about the new list.
     */
    public void setAddressees(List<User> addressees) {
        List<User> __prev = getAddressees();
        _persistence_set_addressees(addressees);
        List<User> __new = getAddressees();
        if (!InstanceUtils.propertyValueEquals(__prev, __new))
            propertyChanged("addressees", __prev, __new);
    }

    /**
     * Exposed as a metadata property with no column behind it. It returns an empty string when
     * there is no sender. Otherwise it looks up the cuba_UserFormatTools bean on every call and
     * formats the sender together with the substituted sender, which may be null.
     */
    @MetaProperty
    public String getDisplayUser() {
        if (_persistence_get_sender() == null) return "";
        UserFormatTools formatTools = (UserFormatTools) AppBeans.get("cuba_UserFormatTools");
        return formatTools.formatUser(_persistence_get_sender(), _persistence_get_substitutedSender());
    }

    private String userNameOrLogin(User user) {
        return StringUtils.isBlank(user.getName()) ? user.getLogin() : user.getName();
    }

    /**
     * A clone shares its value holders with the source object. Each non-null holder is therefore
     * cloned, so loading a reference in one copy does not change the other. The listener, fetch
     * group, session and primary key are cleared, so the copy carries none of the source's change
     * tracking, session or identity.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        if (this._persistence_parent_vh != null) {
            this._persistence_parent_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface) this._persistence_parent_vh.clone();
        }
        if (this._persistence_substitutedSender_vh != null) {
            this._persistence_substitutedSender_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface) this._persistence_substitutedSender_vh.clone();
        }
        if (this._persistence_sender_vh != null) {
            this._persistence_sender_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface) this._persistence_sender_vh.clone();
        }
        if (this._persistence_card_vh != null) {
            this._persistence_card_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface) this._persistence_card_vh.clone();
        }
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * Factory used by EclipseLink to make blank instances; it simply builds a new CardComment.
     */
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
        return new com.telsaria.workflow.core.entity.CardComment();
    }

    /**
     * Generic read by attribute name that returns the raw field. It does no fetch check and does
     * not read through the value holder, so an unloaded reference comes back as its field value.
     * Unknown names go to the superclass.
     */
    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "parent") {
            return this.parent;
        }
        if (attribute == "substitutedSender") {
            return this.substitutedSender;
        }
        if (attribute == "addressees") {
            return this.addressees;
        }
        if (attribute == "sender") {
            return this.sender;
        }
        if (attribute == "comment") {
            return this.comment;
        }
        if (attribute == "card") {
            return this.card;
        }
        return super._persistence_get(attribute);
    }

    /**
     * Raw write by attribute name. Unlike the public setters, it fires no change event and leaves
     * the value holders untouched. Unknown names are passed to the superclass.
     */
    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "parent") {
            this.parent = (com.telsaria.workflow.core.entity.CardComment) value;
            return;
        }
        if (attribute == "substitutedSender") {
            this.substitutedSender = (com.telsaria.cuba.security.entity.User) value;
            return;
        }
        if (attribute == "addressees") {
            this.addressees = (java.util.List) value;
            return;
        }
        if (attribute == "sender") {
            this.sender = (com.telsaria.cuba.security.entity.User) value;
            return;
        }
        if (attribute == "comment") {
            this.comment = (java.lang.String) value;
            return;
        }
        if (attribute == "card") {
            this.card = (com.telsaria.workflow.core.entity.Card) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    /**
     * Creates the holder only once, seeded with whatever the field holds. It is flagged as newly
     * made so that _persistence_get_parent_vh resynchronizes it on first use.
     */
    protected void _persistence_initialize_parent_vh() {
        if (_persistence_parent_vh == null) {
            _persistence_parent_vh = new org.eclipse.persistence.indirection.ValueHolder(this.parent);
            _persistence_parent_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * For a holder that is new or coordinated with the property, the value is read through the
     * getter. If that value is not the same object the holder returns, it is written back through
     * the setter, so the returned holder agrees with the field.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_parent_vh() {
        _persistence_initialize_parent_vh();
        if (_persistence_parent_vh.isCoordinatedWithProperty() || _persistence_parent_vh.isNewlyWeavedValueHolder()) {
            // This will trigger an instantiation.
            CardComment __currentValue = _persistence_get_parent();
            if (__currentValue != _persistence_parent_vh.getValue()) {
                _persistence_set_parent(__currentValue);
            }
        }
        return _persistence_parent_vh;
    }

    /**
     * When the instantiated holder's value is a different object from the getter's result, the
     * full setter is used rather than a plain field write. That way the change event still fires.
     */
    protected void _persistence_set_parent_vh(WeavedAttributeValueHolderInterface value) {
        this._persistence_parent_vh = value;
        // An instantiated holder's value is read into the field; an uninstantiated one leaves the
        // field null so the next get loads through the holder.
        if (_persistence_parent_vh.isInstantiated()) {
            // This will trigger an instantiation.
            CardComment __currentValue = _persistence_get_parent();
            if (__currentValue != _persistence_parent_vh.getValue()) {
                _persistence_set_parent((com.telsaria.workflow.core.entity.CardComment) _persistence_parent_vh.getValue());
            }
        } else {
            this.parent = null;
        }
    }

    /**
     * The fetch-group check comes first, so reading an attribute outside the loaded fetch group
     * goes through _persistence_checkFetched. The field is then overwritten from the holder on
     * every call.
     */
    protected CardComment _persistence_get_parent() {
        _persistence_checkFetched("parent");
        _persistence_initialize_parent_vh();
        this.parent = (CardComment) _persistence_parent_vh.getValue();
        return this.parent;
    }

    /**
     * The order matters. The field is refreshed from the holder before the change event so that
     * listeners get the loaded old value rather than a null placeholder. Only after the event are
     * the field and the holder both set to the new value.
     */
    protected void _persistence_set_parent(CardComment value) {
        _persistence_checkFetchedForSet("parent");
        _persistence_initialize_parent_vh();
        this.parent = (CardComment) _persistence_parent_vh.getValue();
        _persistence_propertyChange("parent", this.parent, value);
        this.parent = value;
        _persistence_parent_vh.setValue(value);
    }

    /**
     * Same lazy holder creation as for parent, seeded from substitutedSender.
     */
    protected void _persistence_initialize_substitutedSender_vh() {
        if (_persistence_substitutedSender_vh == null) {
            _persistence_substitutedSender_vh = new org.eclipse.persistence.indirection.ValueHolder(this.substitutedSender);
            _persistence_substitutedSender_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * Resynchronizes the substitutedSender holder with the field in the same way as the parent
     * version.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_substitutedSender_vh() {
        _persistence_initialize_substitutedSender_vh();
        if (_persistence_substitutedSender_vh.isCoordinatedWithProperty() || _persistence_substitutedSender_vh.isNewlyWeavedValueHolder()) {
            // This will trigger an instantiation.
            User __currentValue = _persistence_get_substitutedSender();
            if (__currentValue != _persistence_substitutedSender_vh.getValue()) {
                _persistence_set_substitutedSender(__currentValue);
            }
        }
        return _persistence_substitutedSender_vh;
    }

    /**
     * Installs a new substitutedSender holder, copying its value only when it is already
     * instantiated and clearing the field otherwise.
     */
    protected void _persistence_set_substitutedSender_vh(WeavedAttributeValueHolderInterface value) {
        this._persistence_substitutedSender_vh = value;
        if (_persistence_substitutedSender_vh.isInstantiated()) {
            // This will trigger an instantiation.
            User __currentValue = _persistence_get_substitutedSender();
            if (__currentValue != _persistence_substitutedSender_vh.getValue()) {
                _persistence_set_substitutedSender((com.telsaria.cuba.security.entity.User) _persistence_substitutedSender_vh.getValue());
            }
        } else {
            this.substitutedSender = null;
        }
    }

    /**
     * The holder is the source, and each call copies its value into the field before returning it.
     */
    protected User _persistence_get_substitutedSender() {
        _persistence_checkFetched("substitutedSender");
        _persistence_initialize_substitutedSender_vh();
        this.substitutedSender = (User) _persistence_substitutedSender_vh.getValue();
        return this.substitutedSender;
    }

    /**
     * Refreshes from the holder, fires the change with the loaded old value, then writes both the
     * field and the holder, as for parent.
     */
    protected void _persistence_set_substitutedSender(User value) {
        _persistence_checkFetchedForSet("substitutedSender");
        _persistence_initialize_substitutedSender_vh();
        this.substitutedSender = (User) _persistence_substitutedSender_vh.getValue();
        _persistence_propertyChange("substitutedSender", this.substitutedSender, value);
        this.substitutedSender = value;
        _persistence_substitutedSender_vh.setValue(value);
    }

    /**
     * No holder for the collection, so after the fetch check the field is returned as is.
     */
    protected List _persistence_get_addressees() {
        _persistence_checkFetched("addressees");
        return this.addressees;
    }

    /**
     * The current field is reported as the old value, then the new list replaces it.
     */
    protected void _persistence_set_addressees(List value) {
        _persistence_checkFetchedForSet("addressees");
        _persistence_propertyChange("addressees", this.addressees, value);
        this.addressees = value;
    }

    /**
     * Creates the sender holder once, from the current field value.
     */
    protected void _persistence_initialize_sender_vh() {
        if (_persistence_sender_vh == null) {
            _persistence_sender_vh = new org.eclipse.persistence.indirection.ValueHolder(this.sender);
            _persistence_sender_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * Same resynchronizing pattern as the parent holder, applied to sender.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_sender_vh() {
        _persistence_initialize_sender_vh();
        if (_persistence_sender_vh.isCoordinatedWithProperty() || _persistence_sender_vh.isNewlyWeavedValueHolder()) {
            // This will trigger an instantiation.
            User __currentValue = _persistence_get_sender();
            if (__currentValue != _persistence_sender_vh.getValue()) {
                _persistence_set_sender(__currentValue);
            }
        }
        return _persistence_sender_vh;
    }

    /**
     * Replacing the sender holder either takes its instantiated value or nulls the field so the
     * next read loads it.
     */
    protected void _persistence_set_sender_vh(WeavedAttributeValueHolderInterface value) {
        this._persistence_sender_vh = value;
        if (_persistence_sender_vh.isInstantiated()) {
            // This will trigger an instantiation.
            User __currentValue = _persistence_get_sender();
            if (__currentValue != _persistence_sender_vh.getValue()) {
                _persistence_set_sender((com.telsaria.cuba.security.entity.User) _persistence_sender_vh.getValue());
            }
        } else {
            this.sender = null;
        }
    }

    /**
     * getSender and getDisplayUser both come through here, so each call checks the fetch group and
     * copies the holder's value into the field.
     */
    protected User _persistence_get_sender() {
        _persistence_checkFetched("sender");
        _persistence_initialize_sender_vh();
        this.sender = (User) _persistence_sender_vh.getValue();
        return this.sender;
    }

    /**
     * Old value is taken from the holder before the event; then the field and holder both receive
     * the new sender.
     */
    protected void _persistence_set_sender(User value) {
        _persistence_checkFetchedForSet("sender");
        _persistence_initialize_sender_vh();
        this.sender = (User) _persistence_sender_vh.getValue();
        _persistence_propertyChange("sender", this.sender, value);
        this.sender = value;
        _persistence_sender_vh.setValue(value);
    }

    /**
     * Plain field read after the fetch check; the text has no value holder.
     */
    protected String _persistence_get_comment() {
        _persistence_checkFetched("comment");
        return this.comment;
    }

    /**
     * Fires the change event with the current field as the old value before storing the new text.
     */
    protected void _persistence_set_comment(String value) {
        _persistence_checkFetchedForSet("comment");
        _persistence_propertyChange("comment", this.comment, value);
        this.comment = value;
    }

    /**
     * Creates the card holder once, from the current field value.
     */
    protected void _persistence_initialize_card_vh() {
        if (_persistence_card_vh == null) {
            _persistence_card_vh = new org.eclipse.persistence.indirection.ValueHolder(this.card);
            _persistence_card_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * Resynchronizes the card holder with the field, as the other to-one references do.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_card_vh() {
        _persistence_initialize_card_vh();
        if (_persistence_card_vh.isCoordinatedWithProperty() || _persistence_card_vh.isNewlyWeavedValueHolder()) {
            // This will trigger an instantiation.
            Card __currentValue = _persistence_get_card();
            if (__currentValue != _persistence_card_vh.getValue()) {
                _persistence_set_card(__currentValue);
            }
        }
        return _persistence_card_vh;
    }

    /**
     * Installs a card holder, taking its value when it is instantiated and otherwise nulling the
     * field so the next read loads it.
     */
    protected void _persistence_set_card_vh(WeavedAttributeValueHolderInterface value) {
        this._persistence_card_vh = value;
        if (_persistence_card_vh.isInstantiated()) {
            // This will trigger an instantiation.
            Card __currentValue = _persistence_get_card();
            if (__currentValue != _persistence_card_vh.getValue()) {
                _persistence_set_card((com.telsaria.workflow.core.entity.Card) _persistence_card_vh.getValue());
            }
        } else {
            this.card = null;
        }
    }

    /**
     * Copies the holder's card into the field on each read after the fetch check.
     */
    protected Card _persistence_get_card() {
        _persistence_checkFetched("card");
        _persistence_initialize_card_vh();
        this.card = (Card) _persistence_card_vh.getValue();
        return this.card;
    }

    /**
     * Same order as the other reference setters: refresh the old value from the holder, fire the
     * event, then set the field and the holder.
     */
    protected void _persistence_set_card(Card value) {
        _persistence_checkFetchedForSet("card");
        _persistence_initialize_card_vh();
        this.card = (Card) _persistence_card_vh.getValue();
        _persistence_propertyChange("card", this.card, value);
        this.card = value;
        _persistence_card_vh.setValue(value);
    }
}
