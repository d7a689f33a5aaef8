/*
 * Top-level widget response body; its story embed may be absent or null.
 */
package com.lanlevio.lbo.data.repository.video

import androidx.annotation.Keep

@Keep
data class GetVideosResponse(val storiesEmbed: StoryEmbed?)
