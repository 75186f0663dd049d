// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.security.entity;

import com.telsaria.cuba.core.entity.StandardEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "sec$Role")
@Table(name = "SEC_ROLE")
public class Role extends StandardEntity {

    private static final long serialVersionUID = 1L;
}
