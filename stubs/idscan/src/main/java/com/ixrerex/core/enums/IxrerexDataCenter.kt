// Stand-in for the ID-verification SDK: the data centre a scan is sent to.
package com.ixrerex.core.enums

enum class IxrerexDataCenter { EU }
