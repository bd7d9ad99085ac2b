/*
 * Kinds of provider, each matched by its exact lowercase constant name.
 */
package com.quaderio.android.model.v3;

public enum ProviderType {

    shop,

    bike,

    car,

    scooter,

    taxi,

    kickscooter;

}
