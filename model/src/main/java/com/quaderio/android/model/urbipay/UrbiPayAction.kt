package com.quaderio.android.model.urbipay

import java.io.Serializable

/**
 * What UrbiPayDialogueFragment is opened for: the checkout panel, a strong customer authentication
 * only, or paying at once with a given payment mode.
 */
enum class UrbiPayAction : Serializable {
    SHOW_PANEL,
    TRY_SCA,
    JUST_PAY
}
