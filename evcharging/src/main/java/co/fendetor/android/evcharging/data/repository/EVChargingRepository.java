package co.fendetor.android.evcharging.data.repository;

import com.quaderio.android.core.network.utility.ResultWrapper;
import com.quaderio.android.model.v3.OcpiCreateReservationRequest;
import com.quaderio.android.model.v3.OcpiCurrentResponse;
import com.quaderio.android.model.v3.OcpiGetLocationResponse;
import com.quaderio.android.model.v3.OcpiPayReservationRequest;
import com.quaderio.android.model.v3.OcpiReservationDto;
import com.quaderio.android.model.v3.OcpiSearchLocationsRequest;
import com.quaderio.android.model.v3.OcpiSearchLocationsResponse;
import com.quaderio.android.model.v3.OcpiUserProfileDto;
import com.quaderio.android.model.v3.OcpiUserProfileRequest;

import kotlin.coroutines.Continuation;

public interface EVChargingRepository {
    Object getLocation(String partyId, String locationId, Continuation<? super ResultWrapper<OcpiGetLocationResponse>> $completion);

    Object searchLocations(OcpiSearchLocationsRequest search, Continuation<? super ResultWrapper<OcpiSearchLocationsResponse>> $completion);

    Object reserveNow(OcpiCreateReservationRequest body, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object startSession(OcpiCreateReservationRequest body, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object getReservation(String sessionId, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object startSessionOnReservation(String reservationId, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object payReservation(String reservationId, OcpiPayReservationRequest body, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object cancelReservation(String reservationId, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object stopSession(String sessionId, Continuation<? super ResultWrapper<OcpiReservationDto>> $completion);

    Object createUserProfile(OcpiUserProfileRequest profile, Continuation<? super ResultWrapper<OcpiUserProfileDto>> $completion);

    Object getCurrent(Continuation<? super ResultWrapper<OcpiCurrentResponse>> $completion);
}
