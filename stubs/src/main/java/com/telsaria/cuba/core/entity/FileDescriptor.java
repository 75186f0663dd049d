// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A stored file.
 */
@Entity(name = "sys$FileDescriptor")
@Table(name = "SYS_FILE")
public class FileDescriptor extends StandardEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "NAME", length = 500)
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
