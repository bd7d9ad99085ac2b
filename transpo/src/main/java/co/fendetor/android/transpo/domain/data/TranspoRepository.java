package co.fendetor.android.transpo.domain.data;

import com.quaderio.android.core.network.utility.ResultWrapper;
import com.quaderio.android.model.v3.CredentialsRequest;
import com.quaderio.android.model.v3.CredentialsResponse;

import kotlin.coroutines.Continuation;

/**
 * Repository contract written as a Kotlin suspend function.
 */
public interface TranspoRepository {

    /**
     * The returned Object is either the wrapped result or a suspension marker.
     */
    Object atacCredentials(CredentialsRequest request, Continuation<? super ResultWrapper<CredentialsResponse>> continuation);

}
