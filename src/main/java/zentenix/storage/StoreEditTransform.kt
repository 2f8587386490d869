package zentenix.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The edit guideStart applies: the guide has been seen, so it is not shown again.
 */
class StoreEditTransform : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ZenteNixDs.canShowGuideKey] = false
    }
}
