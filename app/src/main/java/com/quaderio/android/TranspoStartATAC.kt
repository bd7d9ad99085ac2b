/*
 * Empty marker class that labels the startATAC stub's log line.
 */
package com.quaderio.android

internal class TranspoStartATAC
