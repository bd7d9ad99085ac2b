/*
 * Empty marker class that labels the Transpo logout stub's log line.
 */
package com.quaderio.android

internal class TranspoLogout
