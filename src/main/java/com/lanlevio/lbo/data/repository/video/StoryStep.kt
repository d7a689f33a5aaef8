/*
 * One story step naming a video and its owner, both nullable.
 */
package com.lanlevio.lbo.data.repository.video

import androidx.annotation.Keep

@Keep
data class StoryStep(val videoId: String?, val videoOwner: String?)
