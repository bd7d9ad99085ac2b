package com.quaderio.android.model.shop.ticket

/**
 * Metadata of a ticket with no provider-specific fields.
 */
class Metadata : JsonInfoAbstract()
