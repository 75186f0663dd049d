// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import java.util.Date;

/**
 * An entity that records when and by whom it was created.
 */
public interface Creatable {

    Date getCreateTs();

    void setCreateTs(Date createTs);

    String getCreatedBy();

    void setCreatedBy(String createdBy);
}
