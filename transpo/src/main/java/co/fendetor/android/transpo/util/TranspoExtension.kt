/*
 * Top-level Kotlin extension helpers for the Transpo module. RxJava PublishSubjects are bridged to
 * LiveData, and each subscription is registered in a CompositeDisposable that the caller owns and
 * clears. Outcome streams are driven by success, failed and loading, and each terminal call emits
 * loading(false) first. handleError turns a Throwable into a Bundle that can be passed to failed.
 * The rest formats amounts, renders QR bitmaps, swaps fragments, validates input and shows a date
 * picker that stores its pick in the field's tag.
 */
package co.fendetor.android.transpo.util

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.init.TranspoLib
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.quaderio.android.model.utility.java.network.Outcome
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.Calendar
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException

fun <T> PublishSubject<T>.toLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    val liveData = MutableLiveData<T>()
    // Emissions must come on the main thread, because the value is assigned through setValue
    // rather than posted.
    compositeDisposable.add(subscribe {
        liveData.value = it
    })

    return liveData
}

fun <T> PublishSubject<T>.toSiLiveData(compositeDisposable: CompositeDisposable): SingleLiveEvent<T> {
    val liveData = SingleLiveEvent<T>()
    // This is the same wiring as toLiveData, but the result is a SingleLiveEvent.
    compositeDisposable.add(subscribe {
        liveData.value = it
    })

    return liveData
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun <T> PublishSubject<Outcome<T>>.failed(data: Bundle) {
    // Observers receive two items in order: loading(false), then the failure carrying the bundle.
    loading(false)
    onNext(Outcome.failure(data))
}

fun <T> PublishSubject<Outcome<T>>.success(data: T) {
    loading(false)
    onNext(Outcome.success(data))
}

fun <T> PublishSubject<Outcome<T>>.loading(isLoading: Boolean) {
    onNext(Outcome.loading(isLoading))
}

fun ErrorServer.toErrorResponseBase() = ErrorResponseBase(status, message)

fun Throwable.handleError(): Bundle {
    // The stack trace is always stored. EXTRA_PARAMS2 gets an ErrorServer from an UrbiException or
    // from a parsed HTTP error body, and it stays absent if neither is available.
    val bundle = Bundle()
    bundle.putString("com.quaderio.android.model.utility.EXTRA_PARAMS", Log.getStackTraceString(this))
    if (this is UrbiException) {
        bundle.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2", errorServer)
    }
    if (this is HttpException) {
        val getResponse = response()
        if (getResponse != null) {
            val getBody = getResponse.errorBody()
            if (getBody != null) {
                // The shared Retrofit instance's converter, with no annotations, parses the raw
                // error body as an ErrorServer.
                val converter: Converter<ResponseBody, ErrorServer> =
                    QuadeRioApp.urbiCoreComponent
                        .retrofit()
                        .responseBodyConverter(ErrorServer::class.java, arrayOfNulls(0))
                try {
                    bundle.putSerializable(
                        "com.quaderio.android.model.utility.EXTRA_PARAMS2",
                        converter.convert(getBody)
                    )
                } catch (e: Exception) {
                    // A body that cannot be parsed is only logged, so the bundle still holds the
                    // stack trace.
                    Helper.traceE("Transpo", Log.getStackTraceString(e), TranspoLib.isDebug)
                }

            }
        }
    }

    return bundle
}


fun Context.formatNumberToString(number: BigDecimal?): String {
    return if (number != null) {
        // The format groups thousands and rounds to two decimals using the default locale, for
        // example 1234.5 becomes "1,234.50" in an English locale.
        String.format("%,.2f", number)
    } else {
        getString(R.string.transpo_default_no_value)
    }
}

fun String.formatTextWithEuro(): String {
    return "$this€"
}

fun String.formatTextWithCurrency(currency: String): String {
    return "$this$currency"
}

fun Double?.fromCentToEuro(context: Context): String {
    return if (this != null) {
        // The input is in cents, so 12345.0 becomes 123.45 and is formatted as "123.45".
        val valueEuro = this / 100.0
        context.formatNumberToString(BigDecimal(valueEuro))
    } else {
        context.getString(R.string.transpo_default_no_value)
    }
}

@Throws(WriterException::class, NullPointerException::class)
fun textToImage (
    text: String,
    width: Int,
    height: Int,
    lowGrey: Boolean
): Bitmap? {
    val bitMatrix: BitMatrix
    try {
        // An IllegalArgumentException from encoding returns null, while a WriterException
        // propagates to the caller.
        bitMatrix = MultiFormatWriter().encode(
                text,
                BarcodeFormat.QR_CODE,
                width, height, null
        )

    } catch (iae:IllegalArgumentException) {
        return null
    }

    // The bitmap takes the matrix's own dimensions rather than the width and height that were
    // requested.
    val imageWidth = bitMatrix.getWidth()
    val imageHeight = bitMatrix.getHeight()
    // Pixels are stored row-major at index y*imageWidth+x, so x=3 and y=2 in a 100-wide image
    // lands at index 203.
    val pixels = IntArray(imageWidth * imageHeight)
    // An alpha of 50 out of 255 makes lowGrey modules faint and mostly transparent.
    val lightGrey = Color.argb(50, 211, 211, 211)
    val opaqueWhite =  Color.argb(255, 255, 255, 255)
    val opaqueBlack = Color.argb(255, 0, 0, 0)

    for (y in 0..imageHeight - 1) {
        val offset = y * imageWidth
        for (x in 0..imageWidth - 1) {
            pixels[offset + x] = if (bitMatrix[x, y])
                if (lowGrey) lightGrey
                else opaqueBlack
            else opaqueWhite
        }
    }

    // ARGB_4444 keeps 4 bits per channel, which is enough for these few flat colours.
    val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444)
    bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight)
    return bitmap
}

fun Context.goToTimeSettings() {
    val intent = Intent(Settings.ACTION_DATE_SETTINGS)
    // If no activity handles the date settings action, nothing is started and no error is raised.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun FragmentManager.clearBackStack() {
    // Popping the first entry inclusively empties the whole stack synchronously, and an empty
    // stack is left alone.
    if (backStackEntryCount > 0) {
        val firstBackStackEntry = getBackStackEntryAt(0)
        popBackStackImmediate(
            firstBackStackEntry.id,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}

fun FragmentManager.changeFragment(
    f: Fragment,
    clearStack: Boolean = false,
    addToBackStack: Boolean = false,
    tag: String,
    containerId: Int
) {
    val transaction = beginTransaction()
    if (clearStack) {
        // Once state is saved, both the clear and the later commit are skipped, so the replace
        // never takes effect.
        if (!isStateSaved) clearBackStack()
    }
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.replace(containerId, f, tag)
    if (!isStateSaved)  transaction.commit()
}
fun String.isValidFiscalCode(): Boolean {
    // matches() tests the whole string, so only two forms pass: the 16-character letter and digit
    // pattern, or exactly 11 digits such as "12345678901".
    return "^([A-Za-z]{6}[0-9lmnpqrstuvLMNPQRSTUV]{2}[abcdehlmprstABCDEHLMPRST]{1}[0-9lmnpqrstuvLMNPQRSTUV]{2}[A-Za-z]{1}[0-9lmnpqrstuvLMNPQRSTUV]{3}[A-Za-z]{1})$|([0-9]{11})\$"
        .toRegex().matches(this)

}

fun String.isValidEmail(): Boolean {
    // matches() passes only if the whole string is an address.
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun TextInputEditText.showDatePickerAndTag() {
    val calendarTag: Calendar? = if (tag == null) {
        null
    } else {
        // A non-null tag is cast to String and parsed as dd-MM-yyyy. If parsing returns null, the
        // picker opens on today.
        DateUtils.getCalendarFromString(tag as String, "dd-MM-yyyy")
    }
    val calendar: Calendar = calendarTag ?: Calendar.getInstance()
    val mDateSetListener =
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val newCalendar = Calendar.getInstance()
            newCalendar.set(Calendar.YEAR, year)
            newCalendar.set(Calendar.MONTH, month)
            newCalendar.set(Calendar.DAY_OF_MONTH, day)
            val formattedDate = DateUtils.getFormattedData("dd-MM-yyyy", newCalendar.timeInMillis)
            // The tag and the text both hold the same dd-MM-yyyy value, so reopening the picker
            // starts from the last pick, and any validation error is cleared.
            tag = formattedDate
            error = null
            setText(formattedDate)
        }
    DatePickerDialog(
        context, mDateSetListener, calendar[Calendar.YEAR],
        calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
    ).show()
}

/**
 * Appending .exhaustive to a when makes it an expression, so the compiler requires a branch for
 * every case of a sealed type or enum.
 */
val <T> T.exhaustive: T
    get() = this
