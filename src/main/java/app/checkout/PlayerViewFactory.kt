package app.checkout

import android.content.Context
import androidx.media3.ui.PlayerView

// Player view without controls that keeps its last frame on player reset; resize mode 4 is zoom.
internal val PlayerViewFactory: (Context) -> PlayerView = { context ->
    PlayerView(context).apply {
        setKeepContentOnPlayerReset(true)
        // Controls stay hidden, so playback is driven through the player instance.
        useController = false
        resizeMode = 4
    }
}
