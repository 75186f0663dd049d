/*
 * Persists a process variable that belongs to a Design, adding a lazily loaded design link and a
 * shouldBeOverridden flag to AbstractProcessVariable. Public accessors route through
 * _persistence_get_ and _persistence_set_ helpers, which check the attribute is fetched, report
 * the change through _persistence_propertyChange, and then write the field; the public setter also
 * fires propertyChanged when the value really differs. The design reference lives both in the
 * field and in _persistence_design_vh, and the helpers keep the two in step. _persistence_get and
 * _persistence_set read and write fields by name with no fetch check or events.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.chile.core.model.utils.InstanceUtils;
import com.telsaria.cuba.core.sys.CubaEnhanced;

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

@NamePattern("%s|name")
@Entity(name = "wf$DesignProcessVariable")
@Table(name = "WF_DESIGN_PROCESS_VARIABLE")
public class DesignProcessVariable extends AbstractProcessVariable implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = -7284883853509559184L;

    /**
     * Lazily fetched owner, joined through DESIGN_ID; the field is a cache that every getter call
     * refreshes from _persistence_design_vh.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DESIGN_ID")
    private Design design;

    /**
     * New instances start as FALSE, but the column is nullable, so a loaded row or a setter call
     * can still leave null here.
     */
    @Column(name = "SHOULD_BE_OVERRIDDEN", nullable = true)
    private Boolean shouldBeOverridden = Boolean.FALSE;

    // Lazy-loading holder for the design reference
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_design_vh;

    public Design getDesign() {
        return _persistence_get_design();
    }

    /**
     * Old and new values are both read through getDesign, that is from the value holder, so
     * propertyChanged compares what callers actually see.
     */
    public void setDesign(Design design) {
        Design oldValue = getDesign();
        _persistence_set_design(design);
        Design newValue = getDesign();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("design", oldValue, newValue);
        }
    }

    public Boolean getShouldBeOverridden() {
        return _persistence_get_shouldBeOverridden();
    }

    public void setShouldBeOverridden(Boolean shouldBeOverridden) {
        Boolean oldValue = getShouldBeOverridden();
        _persistence_set_shouldBeOverridden(shouldBeOverridden);
        Boolean newValue = getShouldBeOverridden();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("shouldBeOverridden", oldValue, newValue);
        }
    }

    /**
     * Gives the copy its own value holder and clears listener, fetch group, session and primary
     * key, so setters on the clone neither write into the original's holder nor report to its
     * listener.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        if (_persistence_design_vh != null) {
            _persistence_design_vh = (WeavedAttributeValueHolderInterface) _persistence_design_vh.clone();
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * The argument is ignored; a fresh, empty instance is returned.
     */
    @Override
    public Object _persistence_new(PersistenceObject object) {
        return new DesignProcessVariable();
    }

    // Attribute names are interned, so identity comparison is used
    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "shouldBeOverridden") {
            return shouldBeOverridden;
        }
        if (attribute == "design") {
            return design;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "shouldBeOverridden") {
            shouldBeOverridden = (Boolean) value;
            return;
        }
        if (attribute == "design") {
            design = (Design) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    protected Boolean _persistence_get_shouldBeOverridden() {
        _persistence_checkFetched("shouldBeOverridden");
        return shouldBeOverridden;
    }

    /**
     * The change is reported while the field still holds the old value, so propertyChange has to
     * run before the assignment.
     */
    protected void _persistence_set_shouldBeOverridden(Boolean shouldBeOverridden) {
        _persistence_checkFetchedForSet("shouldBeOverridden");
        _persistence_propertyChange("shouldBeOverridden", this.shouldBeOverridden, shouldBeOverridden);
        this.shouldBeOverridden = shouldBeOverridden;
    }

    protected void _persistence_initialize_design_vh() {
        if (_persistence_design_vh == null) {
            _persistence_design_vh = new ValueHolder(design);
            _persistence_design_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * A holder that is coordinated with the field or was just created is checked against the value
     * read through _persistence_get_design and reset if they differ before it is handed out.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_design_vh() {
        _persistence_initialize_design_vh();
        if (_persistence_design_vh.isCoordinatedWithProperty() || _persistence_design_vh.isNewlyWeavedValueHolder()) {
            Design design = _persistence_get_design();
            if (design != _persistence_design_vh.getValue()) {
                _persistence_set_design(design);
            }
        }
        return _persistence_design_vh;
    }

    /**
     * A loaded holder's value is copied into the field through _persistence_set_design, which also
     * reports the change; an unloaded one leaves the field null until a getter reads the holder.
     */
    protected void _persistence_set_design_vh(WeavedAttributeValueHolderInterface valueHolder) {
        _persistence_design_vh = valueHolder;
        if (valueHolder.isInstantiated()) {
            Design design = _persistence_get_design();
            Object value = valueHolder.getValue();
            if (design != value) {
                _persistence_set_design((Design) value);
            }
        } else {
            this.design = null;
        }
    }

    /**
     * Each read overwrites the field with the holder's value, so the holder, not the field, is
     * what getDesign returns.
     */
    protected Design _persistence_get_design() {
        _persistence_checkFetched("design");
        _persistence_initialize_design_vh();
        design = (Design) _persistence_design_vh.getValue();
        return design;
    }

    /**
     * The field is first refreshed from the holder so the change event carries the current old
     * value, not a stale one; then the field and the holder both take the new value.
     */
    protected void _persistence_set_design(Design design) {
        _persistence_checkFetchedForSet("design");
        _persistence_initialize_design_vh();
        this.design = (Design) _persistence_design_vh.getValue();
        _persistence_propertyChange("design", this.design, design);
        this.design = design;
        _persistence_design_vh.setValue(design);
    }
}
