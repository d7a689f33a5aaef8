package app.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility

import java.io.File
import java.io.FileNotFoundException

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
    fun stageImageUri(token: AccessToken?, imageUri: Uri,
                      callback: GraphRequest.Callback?): GraphRequest {
        val path = imageUri.path
        return if (Utility.isFileUri(imageUri) && path != null) {
            stageImageFile(token, File(path), callback)
        } else if (Utility.isContentUri(imageUri)) {
            // The content Uri is attached as is and always labelled "image/png", whatever the real
            // image type.
            val resourcesAttachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            // Room for the single "file" entry the staging endpoint reads.
            val parameters = Bundle(1)
            parameters.putParcelable("file", resourcesAttachment)
            GraphRequest(
                token, "me/staging_resources", parameters,
                HttpMethod.POST, callback
            )
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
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
    fun stageImageFile(token: AccessToken?, imageFile: File,
                       callback: GraphRequest.Callback?): GraphRequest {
        // Throws FileNotFoundException if the file is missing or unreadable; read-only access is
        // all the upload needs.
        val descriptor = ParcelFileDescriptor.open(
            imageFile,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        // Same "file" key and fixed "image/png" type as the content Uri branch, so both paths send
        // an identical request shape.
        val resourcesAttachment = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resourcesAttachment)
        return GraphRequest(
            token, "me/staging_resources", parameters,
            HttpMethod.POST, callback
        )
    }
}
