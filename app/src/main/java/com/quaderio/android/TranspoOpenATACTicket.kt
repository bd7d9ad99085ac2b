/*
 * Empty marker class that labels the openATACTicket stub's log line.
 */
package com.quaderio.android

internal class TranspoOpenATACTicket
