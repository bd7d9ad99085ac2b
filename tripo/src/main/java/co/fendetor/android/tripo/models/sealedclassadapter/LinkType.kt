/*
 * Three singleton link kinds, so a when over LinkType can be exhaustive.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class LinkType {
    object TEC: LinkType()
    object Privacy: LinkType()
    object Covid: LinkType()
}
