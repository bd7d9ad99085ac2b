/*
 * Empty marker class that labels the startATM stub's log line.
 */
package com.quaderio.android

internal class TranspoStartATM
