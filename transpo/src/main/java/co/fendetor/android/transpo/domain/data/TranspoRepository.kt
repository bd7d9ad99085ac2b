/*
 * Declares one suspending call that exchanges a CredentialsRequest, which may be null, for a
 * CredentialsResponse wrapped in a ResultWrapper.
 */
package co.fendetor.android.transpo.domain.data

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.CredentialsRequest
import com.quaderio.android.model.v3.CredentialsResponse

interface TranspoRepository {

    suspend fun atacCredentials(request: CredentialsRequest?): ResultWrapper<CredentialsResponse>

}
