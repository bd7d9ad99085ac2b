/*
 * Holds a required PostSaleOperation list; the return-operations list may be null.
 */
package com.quaderio.android.model.v3

data class PostSaleOperationsResponse(
        val postSaleOperations: ArrayList<PostSaleOperation>,
        val returnPostSaleOperations: ArrayList<PostSaleOperation>?
)
