/*
 * Maps a provider id string to one of four singleton providers, each of which exposes its matching
 * ProviderId.
 */
package co.fendetor.android.tripo.models.conf

sealed class TripoProvider {

    abstract val id: ProviderId

    object Trenitalia : TripoProvider() {
        override val id: ProviderId = ProviderId.Trenitalia
    }

    object Itabus : TripoProvider() {
        override val id: ProviderId = ProviderId.Itabus
    }

    object Terravision : TripoProvider() {
        override val id: ProviderId = ProviderId.Terravision
    }

    object Unknown : TripoProvider() {
        override val id: ProviderId = ProviderId.Unknown
    }

    companion object {

        /**
         * Compares the string with each known ProviderId's id in turn; any other string yields
         * Unknown instead of throwing, so callers always get a provider.
         */
        @JvmStatic
        fun resolveById(id: String): TripoProvider = when (id) {
            ProviderId.Trenitalia.id -> Trenitalia
            ProviderId.Terravision.id -> Terravision
            ProviderId.Itabus.id -> Itabus
            else -> Unknown
        }

    }

}
