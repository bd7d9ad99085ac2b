/*
 * Bundles a required PostSaleOperation list with a nullable city and a nullable return-operations
 * list.
 */
package com.quaderio.android.model.v3

data class PostSaleOperationsRequest (
        val postSaleOperations: ArrayList<PostSaleOperation>,
        val city: String?,
        val returnPostSaleOperations: ArrayList<PostSaleOperation>?
)
