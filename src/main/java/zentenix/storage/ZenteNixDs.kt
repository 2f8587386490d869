/*
 * Stores a few app settings plus a size-and-position set in a preferences DataStore and exposes
 * them to callers. The boolean and app-list settings are read through flows. These flows fall back
 * to empty preferences on an IOException and then to fixed defaults. The four size values are read
 * once as a snapshot and written by one-key suspend setters.
 */
package zentenix.storage

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zentenix.App
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object ZenteNixDs {

    /**
     * Being a getter, this calls DataStores.get on every access, but each flow below captures the
     * store only once, when the object is first initialised.
     */
    private val store get() = DataStores.get(App.appHolder.getApp())//DataStore是安卓官方推出一个用于存储数据使用的模块

    val canShowGuideKey = booleanPreferencesKey("can_show_guide")//Key用于从DataStore中存取Value
    val openFunctionKey = booleanPreferencesKey("open_function")
    val hideRecentTaskKey = booleanPreferencesKey("hide_recent_task")
    val openNotifyAppKey = stringPreferencesKey("open_notify_app")

    val heightKey = intPreferencesKey("height")
    val widthKey = intPreferencesKey("width")

    val xKey = intPreferencesKey("x")
    val yKey = intPreferencesKey("y")


    /**
     * 是否隐藏最近任务，默认不隐藏。
     */
    val hideRecentTasksFlow = store.data
        .catch { exception ->
            if (exception is IOException) {
                // On a read IOException the flow emits empty preferences, so the map below yields
                // the default false instead of failing the collector.
                emit(emptyPreferences())
            }
        }
        .map { preferences ->
            preferences[hideRecentTaskKey] ?: false
        }


    /**
     * 是否显示引导页面，默认展示
     */
    val canShowGuideFlow = store.data
        .catch { exception ->
            if (exception is IOException) {
                // With no stored value, as on a first run or after a read error, the guide counts
                // as showable.
                emit(emptyPreferences())
            }
        }
        .map { preferences ->
            preferences[canShowGuideKey] ?: true
        }

    /**
     * 是否能打开功能
     */
    val canOpenFunctionFlow = store.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            }
        }
        .map { preferences ->
            preferences[openFunctionKey] ?: true
        }

    /**
     * 能打开的应用列表。
     */
    val notifyOpenAppFlow = store.data
        .catch { exception ->
            if (exception is IOException) {
                // A missing value falls back to the built-in comma-separated list; collecting into
                // a HashSet drops repeats, so "a,b,a" becomes {a, b}.
                emit(emptyPreferences())
            }
        }
        .map { preferences ->
            (preferences[openNotifyAppKey]
                ?: "com.tencent.mm,com.tencent.mobileqq,com.whatsapp,messenger.messenger.messenger.messenger,com.zhiliaoapp.musically,com.instagram.android,com.snapchat.android,org.telegram.messenger,com.facebook.orca")
                .split(",")
                .toHashSet()
        }


    /**
     * 从 DataStore 中获取尺寸和位置的值。
     *
     * @return SizeValues 对象的值，包括高度、宽度、X 坐标、Y 坐标。
     */
    suspend fun fetchSizePreferences(): SizeValues {
        // first() takes a single snapshot, so later edits are not seen. Unlike the flows above
        // there is no catch here, so a read IOException reaches the caller.
        val preferences = store.data.first().toPreferences() // 从 DataStore 中获取最新的 Preferences 对象

        val height = preferences[heightKey] ?: 5 // 如果 heightKey 的值不存在，则返回默认值 5
        val width = preferences[widthKey] ?: 40 // 如果 widthKey 的值不存在，则返回默认值 40
        val xPosition = preferences[xKey] ?: 50 // 如果 xKey 的值不存在，则返回默认值 50
        val yPosition = preferences[yKey] ?: 1 // 如果 yKey 的值不存在，则返回默认值 1

        // 返回 SizeValues 类型的数据
        return SizeValues(
            height = height,
            width = width,
            xPosition = xPosition,
            yPosition = yPosition
        )
    }


    // 保存高度的值到 DataStore
    suspend fun saveHeight(height: Int) {
        // Each setter runs its own edit transaction, so saving width and height takes two writes,
        // and a collector of store.data may see one updated before the other.
        store.edit { preferences -> // 编辑 DataStore 中的数据
            preferences[heightKey] = height // 更新 heightKey 对应的值
        }
    }

    // 保存宽度的值到 DataStore
    suspend fun saveWidth(width: Int) {
        store.edit { preferences ->
            preferences[widthKey] = width
        }
    }

    // 保存 X 坐标的值到 DataStore
    suspend fun saveX(xPosition: Int) {
        store.edit { preferences ->
            preferences[xKey] = xPosition
        }
    }

    // 保存 Y 坐标的值到 DataStore
    suspend fun saveY(yPosition: Int) {
        store.edit { preferences ->
            preferences[yKey] = yPosition
        }
    }


    // 保存是否隐藏最近任务到 DataStore
    suspend fun saveRecentTask(hide: Boolean) {
        // Collectors of hideRecentTasksFlow receive the new value once this edit completes.
        store.edit { preferences ->
            preferences[hideRecentTaskKey] = hide
        }
    }


}
