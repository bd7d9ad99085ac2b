/*
 * Bundles title and subtitle text with integer style and image ids; only the end color id may be
 * null.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

data class InsertDataContainer (
    val title: String,
    val titleStyle: Int,
    val subTitle: String,
    val paxTypeImageId:Int,
    val paxTypeColorImageId:Int,
    val imageEndId:Int,
    val imageEndColrId:Int?)
