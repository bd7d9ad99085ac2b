/*
 * Defines the mobility providers, each tagged with the vehicle types it offers, and turns a raw
 * name string back into a provider constant.
 */
package com.quaderio.android.model.v3

/**
 * providerTypes is a list, though every constant here carries exactly one type.
 */
enum class Provider(val providerTypes: List<ProviderType>) {
    govolt(listOf(ProviderType.scooter)), helbizgo(listOf(ProviderType.kickscooter)), ittaxi(listOf(ProviderType.taxi)), wetaxi(
        listOf(
            ProviderType.taxi
        )
    ),
    apptaxi(listOf(ProviderType.taxi)), zigzag(listOf(ProviderType.scooter)), voi(listOf(ProviderType.kickscooter)), mimoto(
        listOf(ProviderType.scooter)
    ),
    sharengo(listOf(ProviderType.car));

    companion object {
        // Unknown names fall back to sharengo
        @JvmStatic
        fun getProviderByName(value: String): Provider {
            // Compares against each constant's exact name, so matching is case-sensitive: "voi"
            // returns voi but "VOI" falls through to else.
            return when (value) {
                govolt.name -> govolt
                helbizgo.name -> helbizgo
                ittaxi.name -> ittaxi
                wetaxi.name -> wetaxi
                apptaxi.name -> apptaxi
                zigzag.name -> zigzag
                voi.name -> voi
                mimoto.name -> mimoto
                sharengo.name -> sharengo
                else -> sharengo
            }
        }
    }
}
