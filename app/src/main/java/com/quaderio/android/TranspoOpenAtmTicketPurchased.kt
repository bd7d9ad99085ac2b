/*
 * Empty marker class that labels the openAtmTicketPurchased stub's log line.
 */
package com.quaderio.android

internal class TranspoOpenAtmTicketPurchased
