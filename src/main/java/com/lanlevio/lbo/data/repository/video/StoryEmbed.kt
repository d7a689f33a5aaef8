/*
 * Holds the story steps of one embed; the list may be null.
 */
package com.lanlevio.lbo.data.repository.video

import androidx.annotation.Keep

@Keep
data class StoryEmbed(val storiesSteps: List<StoryStep>?)
