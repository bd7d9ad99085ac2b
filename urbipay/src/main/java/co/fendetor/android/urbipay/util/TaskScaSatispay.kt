/*
 * A Play Services Task<Boolean> whose outcome comes entirely from the status and exception it is
 * given. It reports complete once status is non-null and successful only when status is true. It
 * never reports cancellation. Each add-listener overload stores one listener, replacing any
 * earlier one and ignoring the executor or activity. The task never invokes these listeners
 * itself; they are exposed read-only so the code holding the task can call them.
 */
package co.fendetor.android.urbipay.util

import android.app.Activity

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import java.util.concurrent.Executor

class TaskScaSatispay(
    var status: Boolean? = null,
    private val scaException: Exception? = null
): Task<Boolean>() {
    /**
     * Holds only the last success listener registered. It can change only through the add methods.
     */
    var onSuccessListener: OnSuccessListener<in Boolean>? = null
        private set
    var onFailureListener: OnFailureListener? = null
        private set

    override fun isComplete(): Boolean = status != null

    /**
     * Both a pending null status and false report unsuccessful.
     */
    override fun isSuccessful(): Boolean = status?:false

    override fun isCanceled(): Boolean = false

    /**
     * Returns status even before completion, so null means undecided. This method never throws.
     */
    override fun getResult(): Boolean? = status

    /**
     * Ignores exceptionType and never rethrows scaException, returning status just as getResult()
     * does.
     */
    override fun <X : Throwable?> getResult(exceptionType: Class<X>): Boolean? = status

    override fun getException() = scaException

    override fun addOnSuccessListener(listner: OnSuccessListener<in Boolean>): Task<Boolean> {
        onSuccessListener = listner
        return this
    }

    override fun addOnSuccessListener(executor: Executor, listner: OnSuccessListener<in Boolean>): Task<Boolean> {
        onSuccessListener = listner
        return this
    }

    override fun addOnSuccessListener(activity: Activity, listner: OnSuccessListener<in Boolean>): Task<Boolean> {
        onSuccessListener = listner
        return this
    }

    override fun addOnFailureListener(onFaliure: OnFailureListener): Task<Boolean> {
        onFailureListener = onFaliure
        return this
    }

    override fun addOnFailureListener(executor: Executor, listner: OnFailureListener): Task<Boolean> {
        onFailureListener = listner
        return this
    }

    override fun addOnFailureListener(activity: Activity, listner: OnFailureListener): Task<Boolean> {
        onFailureListener = listner
        return this
    }
}
