package co.fendetor.android.tripo.repository;

import co.fendetor.android.tripo.models.SeatMapsWithId;
import co.fendetor.android.tripo.models.TicketAndVoyageRecap;
import co.fendetor.android.tripo.models.TripAndSaleOrder;
import co.fendetor.android.tripo.models.TripOfferWithId;
import co.fendetor.android.tripo.models.TripsAndPax;
import co.fendetor.android.tripo.models.TripsWithPage;
import co.fendetor.android.tripo.models.conf.TripoProvider;

import com.quaderio.android.model.utility.java.network.Outcome;
import com.quaderio.android.model.v3.BookingLocation;
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse;
import com.quaderio.android.model.v3.InvoiceProfile;
import com.quaderio.android.model.v3.PaymentMode;
import com.quaderio.android.model.v3.PostSaleOperation;
import com.quaderio.android.model.v3.PostSaleOperationsRequest;
import com.quaderio.android.model.v3.SCAData;
import com.quaderio.android.model.v3.SearchTripRequest;
import com.quaderio.android.model.v3.SelectTripRequest;
import com.quaderio.android.model.v3.SelectTripResponse;
import com.quaderio.android.model.v3.SetBookingContactRequest;
import com.quaderio.android.model.v3.SetBookingContactResponse;
import com.quaderio.android.model.v3.SetInvoiceProfileRequest;
import com.quaderio.android.model.v3.SetInvoiceProfileResponse;
import com.quaderio.android.model.v3.ShopItem;
import com.quaderio.android.model.v3.ShopOrder;
import com.quaderio.android.model.v3.ShopOrderResponse;
import com.quaderio.android.model.v3enum.PaymentModeProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The void operations return nothing, and their results come only through the PublishSubject
 * getters. A PublishSubject replays no earlier items, so observers must subscribe before
 * triggering the matching call.
 */
public interface TripoRepositories$Repository {
    PublishSubject<Outcome<TripsAndPax>> getPostSearchReturnTripOutcome();

    PublishSubject<Outcome<ShopOrderResponse>> getPostProcessOrderOutcome();

    PublishSubject<Outcome<ShopOrderResponse>> getPostPlaceOrderOutcome();

    PublishSubject<Outcome<SetBookingContactResponse>> getPostSetBookingOutcome();

    PublishSubject<Outcome<SetInvoiceProfileResponse>> getSetInvoiceProfileOutcome();

    /**
     * The combined booking-plus-invoice call reports on its own subject, separate from
     * setInvoiceProfile, though both carry SetInvoiceProfileResponse.
     */
    PublishSubject<Outcome<SetInvoiceProfileResponse>> getSetInvoiceAndBookingProfileOutcome();

    PublishSubject<Outcome<SelectTripResponse>> getPostSelectTripOutcome();

    PublishSubject<Outcome<TripAndSaleOrder>> getPostSearchTripOutcome();

    PublishSubject<Outcome<TripsWithPage>> getGetSearchPaginatedTripOutcome();

    PublishSubject<Outcome<SeatMapsWithId>> getGetSeatMapsOutcome();

    PublishSubject<Outcome<InvoiceProfile>> getGetInvoiceProfileFromVatNumberOutcome();

    PublishSubject<Outcome<List<PostSaleOperation>>> getGetAllowedPostSaleOperationsOutcome();

    void createOrderandSearchTrip(SearchTripRequest request, TripoProvider provider);

    void searchTrip(String saleOrderId, SearchTripRequest request, boolean isReturnTrip);

    void searchTripPaginated(String saleOrderId, int page, boolean isReturnTrip);

    void selectTrip(String saleOrderId, SelectTripRequest request);

    void getSeatMaps(TripOfferWithId tripOffer, String saleOrderId, boolean isReturnTrip, String segmentId);

    void setBookingContact(SetBookingContactRequest request, String saleOrderId);

    void setInvoiceProfile(String saleOrderId, SetInvoiceProfileRequest request);

    void setBookingContactAndInvoiceProfile(SetBookingContactRequest bookingContactRequest, String saleOrderId, SetInvoiceProfileRequest invoiceProfileRequest);

    void placeOrder(String orderId);

    void processOrder(String orderId, PaymentMode paymentMode, ShopOrder shopOrder, SCAData scaData, String transactionId);

    void processOrderAsRefund(String orderId);

    /**
     * Order ids are int here but String in placeOrder, processOrder and processOrderAsRefund.
     */
    void cancelOrder(int orderId);

    void getInvoiceProfileFromVatNumber(TripoProvider provider, String vatNumber);

    /**
     * Item ids are int here and in getTripsFromItemId but String in createPostSaleOrder.
     */
    void getAllowedPostSaleOperations(int itemId);

    /**
     * The methods that return an Observable deliver their outcome on that stream, not on any of
     * the subjects above.
     */
    Observable<Outcome<List<BookingLocation>>> searchLocation(String query, TripoProvider provider, String language);

    void saveStations(TripoProvider provider, List<BookingLocation> stations);

    Observable<Outcome<List<BookingLocation>>> getSavedStations(TripoProvider provider);

    Observable<Outcome<List<ShopItem>>> getShopItemsforUser(TripoProvider provider);

    Observable<Outcome<ShopItem>> getTripsFromItemId(int itemId);

    Observable<Outcome<List<TicketAndVoyageRecap>>> getLocalActiveTicketForUser(TripoProvider provider);

    void saveTripsBoughtByUser(TripoProvider provider, ArrayList<TicketAndVoyageRecap> trips);

    Observable<Outcome<ShopOrder>> getTripsFromOrder(String orderId);

    Observable<Outcome<ShopOrderResponse>> getTripsFromTransaction(String transactionId, PaymentModeProvider paymentModeProvider);

    Observable<Outcome<CreateBookingPostSaleOrderResponse>> createPostSaleOrder(String itemId, PostSaleOperationsRequest request);
}
