// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * Base of the versioned entities, with update stamps and soft delete.
 */
@MappedSuperclass
public abstract class StandardEntity extends BaseUuidEntity implements Updatable, SoftDelete {

    private static final long serialVersionUID = 1L;

    @Version
    @Column(name = "VERSION")
    protected Integer version;

    @Column(name = "UPDATE_TS")
    protected Date updateTs;

    @Column(name = "UPDATED_BY", length = 50)
    protected String updatedBy;

    @Column(name = "DELETE_TS")
    protected Date deleteTs;

    @Column(name = "DELETED_BY", length = 50)
    protected String deletedBy;

    public Integer getVersion() {
        return version;
    }

    public Date getUpdateTs() {
        return updateTs;
    }

    public void setUpdateTs(Date updateTs) {
        _persistence_propertyChange("updateTs", this.updateTs, updateTs);
        this.updateTs = updateTs;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        _persistence_propertyChange("updatedBy", this.updatedBy, updatedBy);
        this.updatedBy = updatedBy;
    }

    public Boolean isDeleted() {
        return deleteTs != null;
    }

    public Date getDeleteTs() {
        return deleteTs;
    }

    public void setDeleteTs(Date deleteTs) {
        _persistence_propertyChange("deleteTs", this.deleteTs, deleteTs);
        this.deleteTs = deleteTs;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        _persistence_propertyChange("deletedBy", this.deletedBy, deletedBy);
        this.deletedBy = deletedBy;
    }

    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "version")
            return version;
        if (attribute == "updateTs")
            return updateTs;
        if (attribute == "updatedBy")
            return updatedBy;
        if (attribute == "deleteTs")
            return deleteTs;
        if (attribute == "deletedBy")
            return deletedBy;
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "version")
            version = (Integer) value;
        else if (attribute == "updateTs")
            updateTs = (Date) value;
        else if (attribute == "updatedBy")
            updatedBy = (String) value;
        else if (attribute == "deleteTs")
            deleteTs = (Date) value;
        else if (attribute == "deletedBy")
            deletedBy = (String) value;
        else
            super._persistence_set(attribute, value);
    }
}
