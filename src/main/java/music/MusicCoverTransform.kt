package music

/**
 * Rounds the corners of the expanded music island's cover; coverCornerRadius is the corner radius in dp.
 */
class MusicCoverTransform : MusicCoverConfig(coverCornerRadius) {
    companion object {
        var coverCornerRadius = 0
    }
}
