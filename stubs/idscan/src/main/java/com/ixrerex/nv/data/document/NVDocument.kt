// Stand-in for the ID-verification SDK: the document kinds a scan may be limited to.
package com.ixrerex.nv.data.document

enum class NVDocumentType { DRIVER_LICENSE }

enum class NVDocumentVariant { PLASTIC }
