/*
 * Turns a possibly null GetVideosResponse into story URLs sorted by videoId as strings; a null
 * response, embed or step list yields an empty list.
 */
package app.video

import com.lanlevio.lbo.data.repository.video.GetVideosResponse

// Steps lacking a video id or a video owner are skipped.
fun GetVideosResponse?.toStoryUrls(): List<String> =
    this
        ?.storiesEmbed
        ?.storiesSteps
        ?.sortedBy { it.videoId }
        ?.mapNotNull { step ->
            val videoId = step.videoId
            val videoOwner = step.videoOwner
            if (videoId.isNullOrEmpty() || videoOwner.isNullOrEmpty()) {
                null
            } else {
                // The base comes from the app.video.contentUrl system property, else the built-in
                // default; owner o1 with id v9 gives base + o1/v9/v9.
                System.getProperty("app.video.contentUrl", "https://videos.gotolstoy.com/public/") + "${step.videoOwner}/${step.videoId}/${step.videoId}"
            }
        }
        .orEmpty()
