// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import com.telsaria.chile.core.model.impl.AbstractInstance;

import java.io.Serializable;

/**
 * Base of the classes that are held in memory only.
 */
public abstract class AbstractNotPersistentEntity extends AbstractInstance implements Serializable {

    private static final long serialVersionUID = 1L;
}
