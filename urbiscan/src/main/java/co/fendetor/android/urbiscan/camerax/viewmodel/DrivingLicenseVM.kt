/*
 * Turns text recognised by ML Kit into driving-licence fields held in an observable model. A
 * caller posts a Text into scannedText, and the mediator runs each field's pattern over the whole
 * text. Each hit is then narrowed with a second, stricter pattern and written into the single
 * DrivingLicenseData object the mediator holds. That same object is finally reassigned so
 * observers are notified, and imageCropPercentages is only given a starting value here.
 */
package co.fendetor.android.urbiscan.camerax.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.fendetor.android.urbiscan.model.DrivingLicenseData
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_BIRTH_CITY_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_BIRTH_DATE_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_EXPIRY_DATE_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_FIRST_NAME_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_ID_LICENSE_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_ISSUING_DATE_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_ISSUING_ORG_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.DL_LAST_NAME_REGEX
import co.fendetor.android.urbiscan.utils.ScanUtils.Companion.matchRegex

import com.google.mlkit.vision.text.Text

internal class DrivingLicenseVM : ViewModel() {
    val imageCropPercentages = MutableLiveData<Pair<Int, Int>>()
    val scannedText = MutableLiveData<Text>()
    val drivingLicenseData = MediatorLiveData<DrivingLicenseData>()

    init {
        imageCropPercentages.value = Pair(64, 8)
        // This initial object is required because the source block updates fields only through
        // drivingLicenseData.value?.also, so without it no scan would ever be recorded.
        drivingLicenseData.value = DrivingLicenseData()
        drivingLicenseData.addSource(scannedText){
            val textToAnalyze: String = it.text
            // Scan text
            val firstName = matchRegex(textToAnalyze, DL_FIRST_NAME_REGEX)
            val lastName = matchRegex(textToAnalyze, DL_LAST_NAME_REGEX)
            val birthDate = matchRegex(textToAnalyze, DL_BIRTH_DATE_REGEX)
            val birthCity = matchRegex(textToAnalyze, DL_BIRTH_CITY_REGEX)
            val issuingDate = matchRegex(textToAnalyze, DL_ISSUING_DATE_REGEX)
            val issuingOrganization = matchRegex(textToAnalyze, DL_ISSUING_ORG_REGEX)
            val expiryDate = matchRegex(textToAnalyze, DL_EXPIRY_DATE_REGEX)
            val idLicense = matchRegex(textToAnalyze, DL_ID_LICENSE_REGEX)
            // A field whose first pattern misses keeps its earlier value, so results build up
            // across frames. When the first pattern hits but the second does not, the field is set
            // to null.
            drivingLicenseData.value?.also { dlData ->
                lastName?.also { dlData.lastName = matchRegex(it, Regex("[a-zA-Z ']{3,}"))?.trim() }
                firstName?.also { dlData.firstName = matchRegex(it, Regex("[a-zA-Z ']{3,}"))?.trim() }
                // Birth date must look like "07/11/85", with a two-digit year, while the issue and
                // expiry patterns below need a four-digit year such as "07/11/1985".
                birthDate?.also { dlData.birthDate = matchRegex(it, Regex("([0-2][0-9]|(3)[0-1])(/)(((0)[0-9])|((1)[0-2]))(/)\\d{2}"))?.trim() }
                // Birth city is the one field stored as the first pattern returned it, only
                // trimmed.
                birthCity?.also { dlData.birthCity = it.trim() }
                issuingDate?.also { dlData.issuingDate = matchRegex(it, Regex("([0-2][0-9]|(3)[0-1])(/)(((0)[0-9])|((1)[0-2]))(/)\\d{4}"))?.trim() }
                issuingOrganization?.also { dlData.issuingOrganization = matchRegex(it, Regex("[^4c.\\s].{3,}"))?.trim() }
                expiryDate?.also { dlData.expiryDate = matchRegex(it, Regex("([0-2][0-9]|(3)[0-1])(/)(((0)[0-9])|((1)[0-2]))(/)\\d{4}"))?.trim() }
                // The licence id needs a run of ten capital letters or digits, e.g. "AB1234567C",
                // and unlike the other fields it is cleared to null when its first pattern misses.
                idLicense?.also { dlData.idLicense = matchRegex(it, Regex("[A-Z0-9]{10}"))?.trim() } ?: run { dlData.idLicense = null }
            }

            // The fields above were changed in place, so reassigning the same object is what makes
            // LiveData dispatch to observers.
            drivingLicenseData.value = drivingLicenseData.value
        }
    }
}
