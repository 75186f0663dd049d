// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import java.util.Date;

/**
 * An entity that records when and by whom it was last changed.
 */
public interface Updatable {

    Date getUpdateTs();

    void setUpdateTs(Date updateTs);

    String getUpdatedBy();

    void setUpdatedBy(String updatedBy);
}
