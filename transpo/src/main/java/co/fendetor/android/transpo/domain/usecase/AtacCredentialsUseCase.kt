/*
 * Sends an ATAC credentials request, which may be null, to the repository and returns its wrapped
 * result unchanged.
 */
package co.fendetor.android.transpo.domain.usecase

import co.fendetor.android.transpo.domain.data.TranspoRepository

import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.CredentialsRequest
import com.quaderio.android.model.v3.CredentialsResponse

/** UseCase to get ATAC credentials */
class AtacCredentialsUseCase(private val repository: TranspoRepository) {

  /**
   * No error mapping happens here, so callers check the ResultWrapper case themselves.
   */
  suspend fun postCredentials(
    request: CredentialsRequest?
  ): ResultWrapper<CredentialsResponse> = repository.atacCredentials(request)
}
