// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.chile.core.model.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every entity: keeps the listeners registered on this instance and tells them of the
 * changes its setters announce.
 */
public abstract class AbstractInstance {

    private transient List<PropertyListener> propertyListeners;

    public void addListener(PropertyListener listener) {
        if (propertyListeners == null)
            propertyListeners = new ArrayList<>();
        propertyListeners.add(listener);
    }

    /**
     * Called by a setter before it writes the value; index is the property's managed field number.
     */
    protected void propertyChanging(String property, int index, Object value) {
        if (propertyListeners != null)
            for (PropertyListener listener : new ArrayList<>(propertyListeners))
                listener.propertyChanging(this, property, index, value);
    }

    /**
     * Called by a setter after the value really changed.
     */
    public void propertyChanged(String property, Object prevValue, Object value) {
        if (propertyListeners != null)
            for (PropertyListener listener : new ArrayList<>(propertyListeners))
                listener.propertyChanged(this, property, prevValue, value);
    }

    public interface PropertyListener {
        default void propertyChanging(AbstractInstance instance, String property, int index, Object value) {
        }

        void propertyChanged(AbstractInstance instance, String property, Object prevValue, Object value);
    }
}
