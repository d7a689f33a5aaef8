package app.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import ga.AppComponent
import ga.GeneralException
import ga.HttpMethod
import ga.StateFlow

import java.io.File
import java.io.FileNotFoundException

import za.JsonUtils

/**
 * Static methods to upload images to the staging resources endpoint via StateFlow
 */
object StagingUploader {
    /**
     * Utility method to upload an image Uri to a staging location
     * @param token The access token to use
     * @param imageUri The image Uri to upload, either a file:// or a content:// Uri
     * @param callback A callback that will be notified of the response
     * @return The StateFlow object for the upload
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImageUri(token: AppComponent?, imageUri: Uri,
                      callback: StateFlow.Callback?): StateFlow {
        val path = imageUri.path
        return if (JsonUtils.isFileUri(imageUri) && path != null) {
            stageImageFile(token, File(path), callback)
        } else if (JsonUtils.isContentUri(imageUri)) {
            // The content Uri is attached as is and always labelled "image/png", whatever the real
            // image type.
            val resourcesAttachment = StateFlow.ParcelableResource(imageUri, "image/png")
            // Room for the single "file" entry the staging endpoint reads.
            val parameters = Bundle(1)
            parameters.putParcelable("file", resourcesAttachment)
            StateFlow(
                token, "me/staging_resources", parameters,
                HttpMethod.POST, callback
            )
        } else {
            throw GeneralException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Utility method to upload an image file to a staging location
     * @param token The access token to use
     * @param imageFile The image File to upload
     * @param callback A callback that will be notified of the response
     * @return The StateFlow object for the upload
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImageFile(token: AppComponent?, imageFile: File,
                       callback: StateFlow.Callback?): StateFlow {
        // Throws FileNotFoundException if the file is missing or unreadable; read-only access is
        // all the upload needs.
        val descriptor = ParcelFileDescriptor.open(
            imageFile,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        // Same "file" key and fixed "image/png" type as the content Uri branch, so both paths send
        // an identical request shape.
        val resourcesAttachment = StateFlow.ParcelableResource(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resourcesAttachment)
        return StateFlow(
            token, "me/staging_resources", parameters,
            HttpMethod.POST, callback
        )
    }
}
