package com.quaderio.android.model.v3

/**
 * What the app must do with the ATAC credentials the backend keeps for the user.
 */
enum class CredentialsAction {
    signup,
    login,
    changePassword,
    savePassword
}
