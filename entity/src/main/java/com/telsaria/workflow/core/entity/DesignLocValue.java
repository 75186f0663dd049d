/*
 * Holds one localized message for a language as a non-persistent entity, plus a Boolean flag named
 * fakeProperty. Each setter reads the old value through its getter, stores the new one, and calls
 * propertyChanged only when InstanceUtils.propertyValueEquals reports a difference, so assigning
 * an equal value raises no event. Instances are ordered by lang alone, with a null lang first.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaClass;
import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.chile.core.model.utils.InstanceUtils;
import com.telsaria.cuba.core.entity.AbstractNotPersistentEntity;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.sys.CubaEnhanced;

@MetaClass(name = "wf$DesignLocValue")
@SystemLevel
public class DesignLocValue extends AbstractNotPersistentEntity implements Comparable<DesignLocValue>, CubaEnhanced {
    private static final long serialVersionUID = -999308806151427161L;

    @MetaProperty
    protected String lang;

    @MetaProperty
    protected String message;

    @MetaProperty
    protected Boolean fakeProperty;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        String oldValue = getLang();
        this.lang = lang;
        String newValue = getLang();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("lang", oldValue, newValue);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        String oldValue = getMessage();
        this.message = message;
        String newValue = getMessage();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("message", oldValue, newValue);
        }
    }

    public Boolean getFakeProperty() {
        return fakeProperty;
    }

    public void setFakeProperty(Boolean fakeProperty) {
        Boolean oldValue = getFakeProperty();
        this.fakeProperty = fakeProperty;
        Boolean newValue = getFakeProperty();
        if (!InstanceUtils.propertyValueEquals(oldValue, newValue)) {
            propertyChanged("fakeProperty", oldValue, newValue);
        }
    }

    @Override
    public int compareTo(DesignLocValue o) {
        // A null lang sorts before any non-null one and ties with another null: null against "en"
        // gives -1, "en" against null gives 1, and two nulls give 0. Otherwise String.compareTo
        // decides, so "de" sorts before "en" and the order is case-sensitive.
        if (lang == null) return o.lang == null ? 0 : -1;

        if (o.lang == null) return 1;

        return lang.compareTo(o.lang);
    }
}
