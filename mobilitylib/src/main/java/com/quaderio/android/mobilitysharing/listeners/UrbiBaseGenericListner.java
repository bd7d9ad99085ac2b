/*
 * Single-method contract through which implementers receive an UrbiFragmentListner from their
 * caller.
 */
package com.quaderio.android.mobilitysharing.listeners;

public interface UrbiBaseGenericListner {

    void setUrbiFragmentListner(UrbiFragmentListner urbiFragmentListner);
}
