/*
 * A Play Services Task wrapping a Stripe intent status. It is complete once status is non-null and
 * successful only for Succeeded or RequiresCapture. Any other status, such as RequiresAction,
 * therefore counts as complete but unsuccessful. Both status and scaException are public vars, so
 * the outcome can be set after construction. As with the Boolean variant, each add method stores
 * one listener, replacing any earlier one and ignoring the executor or activity, and never calls
 * it.
 */
package co.fendetor.android.urbipay.util

import android.app.Activity

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.stripe.android.model.StripeIntent

import java.util.concurrent.Executor

class TaskScaStripe(
  var status: StripeIntent.Status? = null,
  var scaException: Exception? = null
) : Task<StripeIntent.Status>() {
  var onSuccessListener: OnSuccessListener<in StripeIntent.Status>? = null
    private set
  var onFailureListener: OnFailureListener? = null
    private set

  override fun isComplete(): Boolean = status != null

  /**
   * RequiresCapture counts as success because the payment is authorised and only waits for
   * capture.
   */
  override fun isSuccessful(): Boolean =
    status == StripeIntent.Status.Succeeded || status == StripeIntent.Status.RequiresCapture

  /**
   * Stays false even when status is Canceled; that status shows up only as an unsuccessful result.
   */
  override fun isCanceled(): Boolean = false

  override fun getResult(): StripeIntent.Status? = status

  override fun <X : Throwable?> getResult(exceptionType: Class<X>): StripeIntent.Status? = status

  /**
   * Returns whatever scaException holds at the moment of the call, because the field can be
   * reassigned after construction.
   */
  override fun getException() = scaException

  /**
   * The listener is stored and never invoked here, and a later registration overwrites it.
   */
  override fun addOnSuccessListener(onSuccessListener: OnSuccessListener<in StripeIntent.Status>): Task<StripeIntent.Status> {
    this.onSuccessListener = onSuccessListener
    return this
  }

  override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in StripeIntent.Status>): Task<StripeIntent.Status> {
    onSuccessListener = listener
    return this
  }

  override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in StripeIntent.Status>): Task<StripeIntent.Status> {
    onSuccessListener = listener
    return this
  }

  override fun addOnFailureListener(onFaliure: OnFailureListener): Task<StripeIntent.Status> {
    onFailureListener = onFaliure
    return this
  }

  override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<StripeIntent.Status> {
    onFailureListener = listener
    return this
  }

  override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<StripeIntent.Status> {
    onFailureListener = listener
    return this
  }
}
