package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A task given in a process; card attachments may belong to one.
 */
@Entity(name = "wf$Assignment")
@Table(name = "WF_ASSIGNMENT")
@SystemLevel
public class Assignment extends StandardEntity implements CubaEnhanced {

    /**
     * Changing this value makes previously serialized Assignment instances fail to deserialize.
     */
    private static final long serialVersionUID = 1414213562373095048L;
}
