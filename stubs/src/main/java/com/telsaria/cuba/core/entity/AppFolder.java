// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * An application folder. Subclasses keep their own fields in joined tables keyed by FOLDER_ID.
 */
@Entity(name = "sys$AppFolder")
@Table(name = "SYS_APP_FOLDER")
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "FOLDER_TYPE")
@DiscriminatorValue("A")
@AttributeOverride(name = "id", column = @Column(name = "FOLDER_ID", length = 36))
public class AppFolder extends AbstractSearchFolder {

    private static final long serialVersionUID = 1L;
}
