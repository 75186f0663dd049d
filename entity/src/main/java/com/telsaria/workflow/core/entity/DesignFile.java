/*
 * Links a design file to its design through the DESIGN_ID column, marked for lazy fetching. The
 * setter tells listeners of a reassignment only when the new design differs by equals.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;

/**
 * A file of a design; Design.designFiles is mapped by its design.
 */
@Entity(name = "wf$DesignFile")
@Table(name = "WF_DESIGN_FILE")
@SystemLevel
public class DesignFile extends StandardEntity implements CubaEnhanced {

    private static final long serialVersionUID = 1732050807568877293L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DESIGN_ID")
    protected Design design;

    public Design getDesign() {
        return design;
    }

    /**
     * Null is accepted. Setting the same design again, or null over null, fires no propertyChanged
     * because ObjectUtils.equals treats two nulls as equal.
     */
    public void setDesign(Design design) {
        Design oldValue = this.design;
        this.design = design;
        if (!ObjectUtils.equals(oldValue, design)) {
            propertyChanged("design", oldValue, design);
        }
    }
}
