/*
 * Stores a named script body belonging to a Design as a standard entity, with a lazily loaded
 * design link, a required name and large text content. Public accessors go through
 * _persistence_get_ and _persistence_set_ helpers that check the attribute is fetched and report
 * changes through _persistence_propertyChange before writing; each public setter also fires
 * propertyChanged when the value really differs. The design reference is held both in the field
 * and in _persistence_design_vh, and the design helpers keep them matching. getFileName derives a
 * file name from the entity id.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.chile.core.model.utils.InstanceUtils;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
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
@Entity(name = "wf$DesignScript")
@Table(name = "WF_DESIGN_SCRIPT")
@SystemLevel
public class DesignScript extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = -1279214573901102955L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DESIGN_ID")
    protected Design design;

    /**
     * Required, at most 100 characters; the name pattern above uses it as the instance name.
     */
    @Column(name = "NAME", length = 100, nullable = false)
    protected String name;

    /**
     * Stored as a large object column, so script bodies are not capped by a fixed column length.
     */
    @Lob
    @Column(name = "CONTENT", length = 0)
    protected String content;

    // Lazy-loading holder for the design reference
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_design_vh;

    public Design getDesign() {
        return _persistence_get_design();
    }

    /**
     * Old and new values are read through getDesign, from the holder, so propertyChanged fires
     * only when the visible design really changes.
     */
    public void setDesign(Design design) {
        Design oldValue = getDesign();
        _persistence_set_design(design);
        Design newValue = getDesign();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("design", oldValue, newValue);
        }
    }

    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        String oldValue = getName();
        _persistence_set_name(name);
        String newValue = getName();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("name", oldValue, newValue);
        }
    }

    public String getContent() {
        return _persistence_get_content();
    }

    public void setContent(String content) {
        String oldValue = getContent();
        _persistence_set_content(content);
        String newValue = getContent();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("content", oldValue, newValue);
        }
    }

    /**
     * Needs an assigned id. Every hyphen of the id becomes an underscore, so id
     * 123e4567-e89b-12d3-a456-426614174000 gives
     * script_123e4567_e89b_12d3_a456_426614174000.groovy, unique per script.
     */
    public String getFileName() {
        return "script_" + getId().toString().replace("-", "_") + ".groovy";
    }

    /**
     * The clone gets its own copy of the holder and drops listener, fetch group, session and
     * primary key, so changes to the copy do not reach the original's holder or listener.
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
     * Ignores its argument and returns a new, empty script.
     */
    public Object _persistence_new(PersistenceObject object) {
        return new DesignScript();
    }

    // Attribute names are interned, so identity comparison is used
    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "design") {
            return design;
        }
        if (attribute == "name") {
            return name;
        }
        if (attribute == "content") {
            return content;
        }
        // Names other than the three handled here are resolved by StandardEntity.
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "design") {
            design = (Design) value;
            return;
        }
        if (attribute == "name") {
            name = (String) value;
            return;
        }
        if (attribute == "content") {
            content = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    protected void _persistence_initialize_design_vh() {
        if (_persistence_design_vh == null) {
            // Wraps the current field value and is marked as new, so the next holder read re-syncs
            // the field with it.
            _persistence_design_vh = new ValueHolder(design);
            _persistence_design_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * A holder that is coordinated with the field or newly created is checked against the value
     * read through _persistence_get_design and reset when they differ, before the caller receives
     * it.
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
     * An instantiated holder has its value pushed into the field through _persistence_set_design,
     * raising a change event; an uninstantiated one leaves the field null until a getter reads the
     * holder.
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
     * The field is overwritten from the holder on each read, so a value placed only in the field
     * through _persistence_set is not what this returns once a holder exists.
     */
    protected Design _persistence_get_design() {
        _persistence_checkFetched("design");
        _persistence_initialize_design_vh();
        design = (Design) _persistence_design_vh.getValue();
        return design;
    }

    /**
     * The field is refreshed from the holder first so the change event sees the real old value;
     * afterwards field and holder both get the new design.
     */
    protected void _persistence_set_design(Design design) {
        _persistence_checkFetchedForSet("design");
        _persistence_initialize_design_vh();
        this.design = (Design) _persistence_design_vh.getValue();
        _persistence_propertyChange("design", this.design, design);
        this.design = design;
        _persistence_design_vh.setValue(design);
    }

    protected String _persistence_get_name() {
        _persistence_checkFetched("name");
        return name;
    }

    /**
     * Reports the change while the field still has the old name, so the assignment must come after
     * _persistence_propertyChange.
     */
    protected void _persistence_set_name(String name) {
        _persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }

    protected String _persistence_get_content() {
        _persistence_checkFetched("content");
        return content;
    }

    protected void _persistence_set_content(String content) {
        _persistence_checkFetchedForSet("content");
        _persistence_propertyChange("content", this.content, content);
        this.content = content;
    }
}
