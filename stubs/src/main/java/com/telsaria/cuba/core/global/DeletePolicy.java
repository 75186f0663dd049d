// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.global;

/**
 * What happens to related entities when an entity is deleted.
 */
public enum DeletePolicy {
    DENY,
    CASCADE
}
