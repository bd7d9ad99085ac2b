package com.quaderio.android.model.shop.ticket

import java.io.Serializable

/**
 * The provider-specific metadata of a shop ticket; core's TicketDatumMetadataTypeConverter picks
 * the concrete type while reading JSON.
 */
abstract class JsonInfoAbstract : Serializable
