// Stand-in for the Torsarel API's ConfigParam: one declared config parameter.
package org.torsarel.torsarel_api.data;

/**
 * min and max are null where the parameter has no bounds.
 */
public record ConfigParam(Class<?> type, String description, Object defaultValue, Object min, Object max) {
}
