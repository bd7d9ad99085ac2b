/*
 * Action carrying the VoucherResponse from a redeemed code, which may be null; two instances with
 * null vouchers are equal and both hash to 0.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.v3.VoucherResponse

class RedeemedCodeAction(val voucher: VoucherResponse?) : Action() {

    override fun toString(): String {
        return "${RedeemedCodeAction::class.java.simpleName} voucher=${voucher}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedeemedCodeAction) return false

        if (voucher != other.voucher) return false

        return true
    }

    override fun hashCode(): Int {
        return voucher?.hashCode() ?: 0
    }
}
