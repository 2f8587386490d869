package music

/**
 * Rounds the corners of the expanded music island's cover; coverState is the corner radius in dp.
 */
class MusicCoverTransform : MusicCoverConfig(coverState) {
    companion object {
        var coverState = 0
    }
}
