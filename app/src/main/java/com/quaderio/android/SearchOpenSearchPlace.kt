package com.quaderio.android

/**
 * Empty marker class that labels the openSearchPlace stub's log line.
 */
internal class SearchOpenSearchPlace
