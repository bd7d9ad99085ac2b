/*
 * Looks up the payment providers listed on a wrapped ShopItem's type. It walks from the item to
 * its type and returns null when either link is missing.
 */
package co.fendetor.android.tripo.providers;

import com.quaderio.android.model.v3.ShopItem;
import com.quaderio.android.model.v3.ShopItemType;
import com.quaderio.android.model.v3enum.PaymentModeProvider;

import java.util.ArrayList;

/**
 * provider of shopItem: wraps a shopItem and exposes the payment providers of its type
 **/
public final class ShopItemProvider {
    private final ShopItem shopItem;

    public ShopItemProvider(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public final ArrayList<PaymentModeProvider> getPaymentProviders() {
        // The value starts as null, so a null shopItem or a null type gives the caller null rather
        // than an empty list.
        ArrayList<PaymentModeProvider> paymentProviders = null;
        if (this.shopItem != null)  {
           ShopItemType shopItemType = this.shopItem.getShopItemType();
           if (shopItemType != null) {
               paymentProviders = shopItemType.getPaymentProviders();
           }
        }
        return paymentProviders;
    }
}
