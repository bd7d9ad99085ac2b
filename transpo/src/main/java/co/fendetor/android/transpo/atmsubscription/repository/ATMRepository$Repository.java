package co.fendetor.android.transpo.atmsubscription.repository;

import com.quaderio.android.model.utility.java.network.Outcome;
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse;
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse;
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse;
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo;
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest;
import com.quaderio.android.model.v3.PaymentInInstalments;
import com.quaderio.android.model.v3.ShopOrderResponse;
import com.quaderio.android.model.v3.ShopPaymentModeRequest;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

/**
 * Each void call starts a request, and its result arrives on the paired PublishSubject getter,
 * never as a return value.
 */
public interface ATMRepository$Repository {
  /**
   * PublishSubject replays nothing, so subscribe to an outcome subject before calling its trigger
   * or the result is lost.
   */
  @NotNull PublishSubject<Outcome<AtmMilanoPaymentPlansResponse>> getPaymentPlansOutcome();

  void getPaymentPlans();

  /**
   * Place-order, renewal and process-order results go to separate subjects even though all carry
   * ShopOrderResponse, so observe the matching one.
   */
  @NotNull PublishSubject<Outcome<ShopOrderResponse>> getPlaceOrderOutcome();

  void postAtmPlaceOrder(@NotNull String jwtToken, @NotNull AtmMilanoRegistrationInfo payload);

  @NotNull PublishSubject<Outcome<ShopOrderResponse>> getPlaceRenewalOrderOutcome();

  void postPlaceRenewalOrder(@NotNull String jwtToken, @NotNull AtmMilanoRenewalRequest payload);

  @NotNull PublishSubject<Outcome<AtmMilanoCheckRenewalResponse>> getCheckRenewableOutcome();

  void checkRenewable(@NotNull String cardId, @NotNull AtmMilanoRenewalRequest payload);

  @NotNull PublishSubject<Outcome<ShopOrderResponse>> getProcessOrderOutcome();

  void postProcessOrder(@NotNull String id, @NotNull ShopPaymentModeRequest payload);

  @NotNull PublishSubject<Outcome<AtmMilanoCurrentItemsResponse>> getCurrentItemsOutcome();

  void getCurrentItems();

  @NotNull PublishSubject<Outcome<PaymentInInstalments>> getInstalmentsOutcome();

  void getInstalments(@NotNull String orderId);

  void clearCacheAtm();
}
