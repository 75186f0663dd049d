// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import com.telsaria.chile.core.model.impl.AbstractInstance;
import com.telsaria.cuba.core.sys.UuidConverter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.openjpa.persistence.jdbc.Strategy;
import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.Converter;
import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * Base of the persistent entities: a UUID key given at creation, and the creation stamps.
 * <p>
 * It carries the root of both persistence contracts. OpenJPA's (pcStateManager, pcReplaceField,
 * readExternalFields...) is written in by the OpenJPA enhancer at build time. EclipseLink's weaving
 * root (the _persistence_ members) is written here; a woven subclass declares the weaving
 * interfaces itself, so a subclass that is not woven stays a plain class to EclipseLink.
 */
@MappedSuperclass
public abstract class BaseUuidEntity extends AbstractInstance
        implements Serializable, Cloneable, Creatable, PersistenceEntity, ChangeTracker, FetchGroupTracker {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as its 36 characters of text in both providers.
     */
    @Id
    @Column(name = "ID", length = 36)
    @Strategy("com.telsaria.cuba.core.sys.UuidValueHandler")
    @Converter(name = "uuid", converterClass = UuidConverter.class)
    @Convert("uuid")
    protected UUID id = UUID.randomUUID();

    @Column(name = "CREATE_TS")
    protected Date createTs;

    @Column(name = "CREATED_BY", length = 50)
    protected String createdBy;

    @Transient
    @XmlTransient
    protected transient PropertyChangeListener _persistence_listener;

    @Transient
    @XmlTransient
    protected transient FetchGroup _persistence_fetchGroup;

    @Transient
    @XmlTransient
    protected transient boolean _persistence_shouldRefreshFetchGroup;

    @Transient
    @XmlTransient
    protected transient Session _persistence_session;

    @Transient
    @XmlTransient
    protected transient Object _persistence_primaryKey;

    @Transient
    @XmlTransient
    protected transient CacheKey _persistence_cacheKey;

    public UUID getId() {
        return id;
    }

    public Date getCreateTs() {
        return createTs;
    }

    public void setCreateTs(Date createTs) {
        _persistence_propertyChange("createTs", this.createTs, createTs);
        this.createTs = createTs;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        _persistence_propertyChange("createdBy", this.createdBy, createdBy);
        this.createdBy = createdBy;
    }

    // EclipseLink: attribute access by interned name

    public Object _persistence_get(String attribute) {
        if (attribute == "id")
            return id;
        if (attribute == "createTs")
            return createTs;
        if (attribute == "createdBy")
            return createdBy;
        return null;
    }

    public void _persistence_set(String attribute, Object value) {
        if (attribute == "id")
            id = (UUID) value;
        else if (attribute == "createTs")
            createTs = (Date) value;
        else if (attribute == "createdBy")
            createdBy = (String) value;
    }

    // EclipseLink: instances and clones

    public Object _persistence_new(PersistenceObject factory) {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A clone is not tracked, fetched or keyed like its source.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    // EclipseLink: primary key and cache key

    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object primaryKey) {
        _persistence_primaryKey = primaryKey;
    }

    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }

    // EclipseLink: attribute change tracking

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Tells the change listener EclipseLink set, if any, of a new value.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (_persistence_listener != null && oldValue != newValue)
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
    }

    // EclipseLink: fetch groups

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup group) {
        _persistence_fetchGroup = group;
    }

    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    public void _persistence_resetFetchGroup() {
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    /**
     * Loads an attribute that the instance's fetch group left out, before it is read.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute))
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
    }

    /**
     * Loads an attribute that the instance's fetch group left out, before it is written.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute))
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
    }
}
