package com.quaderio.android.model;

/**
 * The kind of urban ride a point offers; NOT_DEFINED until a provider sets it.
 */
public enum TypeUrbanRide {
    NOT_DEFINED
}
