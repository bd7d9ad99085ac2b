/*
 * Lists the known providers as singleton objects of a sealed class, each with a fixed string id,
 * so a when over ProviderId can cover every case without an else branch.
 */
package co.fendetor.android.tripo.models.conf

sealed class ProviderId {

    abstract val id: String

    object Trenitalia : ProviderId() {
        override val id: String = "trenitalia"
    }
    object Terravision : ProviderId() {
        override val id: String = "terravision"
    }
    object Unknown : ProviderId() {
        override val id: String = "unknown"
    }
    object Itabus : ProviderId() {
        override val id: String = "itabus"
    }
}
