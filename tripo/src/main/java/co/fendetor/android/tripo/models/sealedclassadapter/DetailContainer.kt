/*
 * Holds a required title and subtitle, an optional second pair and image id, tagged by a
 * DetailType.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

data class DetailContainer (
    val imageId:Int? = null,
    val titleOne:String,
    val subTitleOne:String,
    val titleTwo:String? = null,
    val subTitleTwo:String? = null,
    val detailType: DetailType
)
