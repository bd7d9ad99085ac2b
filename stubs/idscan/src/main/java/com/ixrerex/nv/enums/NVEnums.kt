// Stand-in for the ID-verification SDK: enums of the scan result.
package com.ixrerex.nv.enums

enum class NVGender { M, F }

/** How the document data was obtained; the stand-in only knows data typed in by hand. */
enum class NVExtractionMethod { MANUAL }
