/*
 * Empty type that UrbiGeopointBaseSupport implements and getUrbiGeopointSupport returns.
 */
package com.quaderio.android.model.cars.support;

public interface UrbiGeopointSupport {
}
