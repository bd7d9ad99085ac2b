// Stand-in for the ID-verification SDK: thrown when the device cannot run a scan.
package com.ixrerex.core.exceptions

class PlatformNotSupportedException(message: String) : Exception(message)
