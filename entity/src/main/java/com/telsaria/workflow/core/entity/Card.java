package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;

/**
 * A document that moves through a process. Attachments, roles, variables, comments, relations,
 * notices and timers point at it; its process family is embedded in its row.
 */
@Entity(name = "wf$Card")
@Table(name = "WF_CARD")
@SystemLevel
public class Card extends StandardEntity implements CubaEnhanced {

    /**
     * Kept fixed so earlier serialized instances can still be read.
     */
    private static final long serialVersionUID = 3141592653589793238L;

    @Embedded
    protected ProcFamily procFamily;

    public ProcFamily getProcFamily() {
        return procFamily;
    }

    /**
     * Unlike the enhanced setters, this fires no propertyChanging and writes the field directly.
     * propertyChanged fires only when the values differ, and two nulls count as equal.
     */
    public void setProcFamily(ProcFamily procFamily) {
        ProcFamily oldValue = this.procFamily;
        this.procFamily = procFamily;
        if (!ObjectUtils.equals(oldValue, procFamily)) {
            propertyChanged("procFamily", oldValue, procFamily);
        }
    }
}
