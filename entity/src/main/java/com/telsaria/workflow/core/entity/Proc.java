/*
 * Stores the name of a process's messages pack in MESSAGES_PACK, at most 200 characters. The
 * setter reports a change to listeners only when the value really differs.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;

/**
 * A process. Its messages pack localizes the names of its states.
 */
@Entity(name = "wf$Proc")
@Table(name = "WF_PROC")
@SystemLevel
public class Proc extends StandardEntity implements CubaEnhanced {

    private static final long serialVersionUID = -2718281828459045235L;

    @Column(name = "MESSAGES_PACK", length = 200)
    protected String messagesPack;

    public String getMessagesPack() {
        return messagesPack;
    }

    /**
     * ObjectUtils.equals counts two nulls as equal, so clearing an already empty pack notifies
     * nobody, while any other change sends the old and new values.
     */
    public void setMessagesPack(String messagesPack) {
        String oldValue = this.messagesPack;
        this.messagesPack = messagesPack;
        if (!ObjectUtils.equals(oldValue, messagesPack)) {
            propertyChanged("messagesPack", oldValue, messagesPack);
        }
    }
}
