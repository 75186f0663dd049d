// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * A folder that stands for a saved search: its name and its filter.
 */
@MappedSuperclass
public abstract class AbstractSearchFolder extends StandardEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "NAME", length = 100)
    protected String name;

    @Column(name = "FILTER_XML")
    protected String filterXml;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilterXml() {
        return filterXml;
    }

    public void setFilterXml(String filterXml) {
        this.filterXml = filterXml;
    }

    /**
     * Takes over the other folder's own fields.
     */
    public void copyFrom(AbstractSearchFolder folder) {
        setName(folder.getName());
        setFilterXml(folder.getFilterXml());
    }
}
