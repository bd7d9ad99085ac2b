package co.fendetor.android.tripo.models.sealedclassadapter

/**
 * imageId and the second title and subtitle pair may be null.
 */
data class DetailContainer (
    val imageId:Int?,
    val titleOne:String,
    val subTitleOne:String,
    val titleTwo:String?,
    val subTitleTwo:String?,
    val detailType: DetailType
)
