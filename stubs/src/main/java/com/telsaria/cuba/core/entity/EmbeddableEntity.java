// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import com.telsaria.chile.core.model.impl.AbstractInstance;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * Base of the embeddable classes, stored in their owner's table. The OpenJPA enhancer writes the
 * OpenJPA root contract into it at build time.
 */
@MappedSuperclass
public abstract class EmbeddableEntity extends AbstractInstance implements Serializable {

    private static final long serialVersionUID = 1L;
}
