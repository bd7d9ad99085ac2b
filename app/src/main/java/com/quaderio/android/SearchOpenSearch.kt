package com.quaderio.android

/**
 * Empty marker class that labels the openSearch stub's log line.
 */
internal class SearchOpenSearch
