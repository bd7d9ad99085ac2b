package com.quaderio.android.mobilitysharing.moby.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi;
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI;
import com.quaderio.android.model.utility.java.network.Outcome;
import com.quaderio.android.model.v3.AvailabilityTrip;
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse;
import com.quaderio.android.model.v3.DocumentType;
import com.quaderio.android.model.v3.EstimatesRequest;
import com.quaderio.android.model.v3.ExtendedEstimatesResponse;
import com.quaderio.android.model.v3.ExtendedRoute;
import com.quaderio.android.model.v3.MobySaleRequest;
import com.quaderio.android.model.v3.Nationality;
import com.quaderio.android.model.v3.Owner;
import com.quaderio.android.model.v3.ScheduledTrip;
import com.quaderio.android.model.v3.ShopItem;
import com.quaderio.android.model.v3.ShopOrderResponse;
import com.quaderio.android.model.v3.ShopPaymentModeRequest;
import com.quaderio.android.model.v3enum.PaymentModeProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Repository is the side the UI calls. Remote declares the network calls, and Local declares the
 * locally held copies and passenger data.
 */
public interface BookingRepository {

    interface Repository {

        // utils
        Observable<Outcome<List<PassengerTypeUi>>> fetchPassengerTypes(PassengersAmounts totals);

        /**
         * Passenger data is tied to the ReservationRepository passed in. Reading it back through
         * getAllPassengerData needs that same instance.
         */
        void addPassengerData(TBDataItemUI data, int totalPassengers, ReservationRepository reservationRepository);

        MutableLiveData<ArrayList<TBDataItemUI>> getAllPassengerData(ReservationRepository reservationRepository);

        /**
         * Returns nothing. The result arrives on getPostFetchDocumentTypesOutcome, and
         * getNationalities likewise reports on getPostFetchNationalitiesOutcome.
         */
        void getDocumentTypes();

        void getNationalities();

        /**
         * These are PublishSubjects, so a subscriber sees only outcomes emitted after it
         * subscribes. Subscribe before calling the void method that feeds the subject.
         */
        PublishSubject<Outcome<List<Nationality>>> getPostFetchNationalitiesOutcome();
        PublishSubject<Outcome<List<DocumentType>>> getPostFetchDocumentTypesOutcome();
        PublishSubject<Outcome<AvailabilityWithEstimatesResponse>> getPostTripAvailabilityEstimatedOutcome();

        /**
         * placeOrder and processOrder return void and report only through these two subjects.
         */
        PublishSubject<Outcome<ShopOrderResponse>> getPlaceOrderOutcome();

        PublishSubject<Outcome<ShopOrderResponse>> getProcessOrderOutcome();

        // Owner
        void setOwner(Owner owner, ReservationRepository reservationRepository);

        Owner getOwner(ReservationRepository reservationRepository);

        // Routes
        Observable<Outcome<List<ExtendedRoute>>> getRoutes();

        // Shop Items
        Observable<Outcome<List<ShopItem>>> getActiveTickets();
        Observable<Outcome<ShopItem>> getShopItem(int ticketId);
        Observable<Outcome<ShopOrderResponse>> getTripsFromTransaction(String ticketId, PaymentModeProvider paymentModeProvider);

        // Scheduled Trips
        Observable<Outcome<List<ScheduledTrip>>> getScheduledTrips(String routeId);
        Observable<Outcome<List<Date>>> getScheduledTripDates(String routeId);

        // Estimates
        Observable<Outcome<ExtendedEstimatesResponse>> getEstimates(EstimatesRequest estimatesRequest);
        /**
         * Here pax comes first, but in Remote.getAvailabilityWithEstimates it comes after origin
         * and destination. The result is emitted on getPostTripAvailabilityEstimatedOutcome.
         */
        void getAvailabilityEstimatedWithOffers(boolean pax,String origin, String destination, EstimatesRequest estimatesRequest);
        Observable<Outcome<AvailabilityWithEstimatesResponse>> getLocalAvailabilityEstimatedWithOffers(boolean isPax);

        // Moby Sale
        void placeOrder(MobySaleRequest mobySaleRequest);
        void processOrder(String orderId, ShopPaymentModeRequest shopPaymentModeRequest);
    }

    interface Remote {

        // Routes
        Observable<List<ExtendedRoute>> getRoutes();

        // Availability
        Observable<AvailabilityWithEstimatesResponse> getAvailabilityWithEstimates(String origin, String destination, boolean pax, EstimatesRequest estimatesRequest);

        // Nationalities
        Observable<List<Nationality>> getNationalities();

        // Estimates
        Observable<ExtendedEstimatesResponse> getEstimates(EstimatesRequest estimatesRequest);

        Observable<ShopOrderResponse> placeOrder(MobySaleRequest mobySaleRequest);

        Observable<ShopOrderResponse> processOrder(String orderId, ShopPaymentModeRequest shopPaymentModeRequest);

        // trips
        Observable<ShopItem> getShopItem(int ticketId);
        /**
         * The argument order is the reverse of Repository.getTripsFromTransaction, which takes the
         * id first and the payment mode provider second.
         */
        Observable<ShopOrderResponse> getTripsFromTransaction(PaymentModeProvider paymentModeProvider, String transactionId);

        // Scheduled Trips
        Observable<List<ScheduledTrip>> getScheduledTrips(String routeId);
        Observable<List<Date>> getScheduledTripDates(String routeId);

        // Shop Items
        Observable<List<ShopItem>> getActiveTickets(String customerId);

        // Document Types
        Observable<List<DocumentType>> getDocumentTypes();
    }

    interface Local {

        // Nationalities
        Single<AvailabilityWithEstimatesResponse> getAvailabilityWithEstimatesResponse(boolean isPax);
        Observable<List<Nationality>> getNationalities();
        void setNationalities(List<Nationality> nationalities);
        Observable<List<DocumentType>> getDocumentTypes();
        void setDocumentTypes(List<DocumentType> documentTypes);
        /**
         * These two are synchronous list forms of the Observable getters above.
         */
        List<Nationality> getNationalitiesList();
        List<DocumentType> getDocumentTypesList();

        // Availability
        Single<List<AvailabilityTrip>> getAvailabilityEstimatedWithOffers(boolean isPax);
        /**
         * Availability is kept separately for each isPax value, so reads must pass the same flag
         * that was used when storing.
         */
        void setAvailabilityWithEstimates(boolean isPax, List<AvailabilityTrip> availabilityTrips);
        void setAvailabilityWithEstimatesResponse(boolean isPax, AvailabilityWithEstimatesResponse availabilityTrip);

        // Passengers
        Single<List<PassengerTypeUi>> fetchPassengerTypes(PassengersAmounts amounts);

        void addPassengerOnboardingData(TBDataItemUI data, int totalPassengers, ReservationRepository reservationRepository);

        LiveData<ArrayList<TBDataItemUI>> getAllPassengerOnboardingData(ReservationRepository reservationRepository);

        // Routes
        void setRoutes(List<ExtendedRoute> extendedRoutes);
        Observable<List<ExtendedRoute>> getRoutes();

        // Owner
        Owner getOwner(ReservationRepository reservationRepository);
        void setOwner(Owner owner, ReservationRepository reservationRepository);
    }
}
