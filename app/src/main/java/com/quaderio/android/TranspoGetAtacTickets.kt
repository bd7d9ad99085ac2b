/*
 * Empty marker class that labels the getAtacTickets stub's log line.
 */
package com.quaderio.android

internal class TranspoGetAtacTickets
