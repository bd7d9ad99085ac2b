/*
 * Three stateless variants; sealed, so a when over them can be exhaustive.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

sealed class EmptySpaceType{
    object White:EmptySpaceType()
    object Grey:EmptySpaceType()
    object Transparent:EmptySpaceType()
}
