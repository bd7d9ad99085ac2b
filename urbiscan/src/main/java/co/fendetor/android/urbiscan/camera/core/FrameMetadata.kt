package co.fendetor.android.urbiscan.camera.core

/** Size, rotation (degrees) and camera facing of one preview frame. */
data class FrameMetadata(val width: Int, val height: Int, val rotation: Int, val cameraFacing: Int)
