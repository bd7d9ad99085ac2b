package com.quaderio.android.model.atm

data class CountryCode(
    var id: Int,
    var country: String?,
    var code2: String?,
    var code3: String?,
    var nationality: String?
) {

    /**
     * Check if code is contained in internal property `code2` or `code3`
     *
     * @param code String
     * @return Boolean
     */
    fun isEqualsFromCode(code: String): Boolean {
        return code == code2 || code == code3
    }

    /**
     * Two country codes are equal if `code2`, `code3` or `country` match
     *
     * @param other CountryCode
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        // One match among code2, code3 or country is enough, and two nulls count as a match.
        // hashCode is therefore a constant.
        if (other !is CountryCode) return false
        return other.code2 == code2 || other.code3 == code3 || other.country == country
    }

    override fun hashCode(): Int {
        return 0
    }

    /**
     * Show the nationality field
     *
     * @return String
     */
    override fun toString(): String {
        // Shows nationality, or an empty string when it is null.
        return nationality ?: ""
    }
}
