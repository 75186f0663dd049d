// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.sys;

/**
 * Marks an entity class whose change notifications are already written into its setters.
 */
public interface CubaEnhanced {
}
