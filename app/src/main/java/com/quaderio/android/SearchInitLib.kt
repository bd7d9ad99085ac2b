/*
 * Empty marker class that labels the search init stub's log line.
 */
package com.quaderio.android

internal class SearchInitLib
