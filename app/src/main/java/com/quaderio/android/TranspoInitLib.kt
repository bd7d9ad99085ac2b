/*
 * Empty marker class that labels the Transpo initLib stub's log line.
 */
package com.quaderio.android

internal class TranspoInitLib
