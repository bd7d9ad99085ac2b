// Stand-in for Stripe's Android SDK (payments are not rebuilt): the callback of its asynchronous calls.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
