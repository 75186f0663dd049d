/*
 * Holds an in-memory, non-persisted condition over processes: a process reference, an inExpr flag
 * that starts as true, and a collection of process states. Each is exposed through a getter and a
 * setter that raises propertyChanged only when the null-safe comparison of old and new value
 * differs.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaClass;
import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.cuba.core.entity.AbstractNotPersistentEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.util.Collection;

import org.apache.commons.lang.ObjectUtils;

@MetaClass(name = "wf$ProcCondition")
@SystemLevel
public class ProcCondition extends AbstractNotPersistentEntity implements CubaEnhanced {

    private static final long serialVersionUID = 2804489532106080184L;

    @MetaProperty
    private Proc proc;

    @MetaProperty
    private Boolean inExpr = true;

    @MetaProperty
    private Collection<ProcState> states;

    public Proc getProc() {
        return proc;
    }

    public void setProc(Proc proc) {
        Proc oldValue = this.getProc();
        this.proc = proc;
        if (!ObjectUtils.equals(oldValue, proc)) {
            propertyChanged("proc", oldValue, proc);
        }
    }

    public Boolean getInExpr() {
        return inExpr;
    }

    public void setInExpr(Boolean inExpr) {
        Boolean oldValue = this.getInExpr();
        this.inExpr = inExpr;
        if (!ObjectUtils.equals(oldValue, inExpr)) {
            propertyChanged("inExpr", oldValue, inExpr);
        }
    }

    public Collection<ProcState> getStates() {
        return states;
    }

    /**
     * Stores the caller's collection itself, not a copy; because the comparison uses the
     * collections' own equals, replacing a collection with an equal one raises no event.
     */
    public void setStates(Collection<ProcState> states) {
        Collection<ProcState> oldValue = this.getStates();
        this.states = states;
        if (!ObjectUtils.equals(oldValue, states)) {
            this.propertyChanged("states", oldValue, states);
        }
    }
}
