/*
 * Robolectric test of the music island, driven by a media session whose state and metadata come
 * from two shadows. setUp registers a controller for a session of com.android.bbkmusic and posts
 * nothing. Each test then posts that player's notification through MyNotificationListenerService
 * and waits until the island shows a MusicWidgetView. The tests check the title, the session
 * callbacks, swipes and taps, the play-pause button and the once-a-second progress tick.
 * TransportShadow.sent records the commands the app sends, and the advanced-music setting gates
 * skipping and expansion.
 */
package music

import android.app.Notification
import android.content.ContextWrapper
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Process
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import app.island.IslandViewSettingManager
import app.island.idleFor
import app.island.idleUntil
import app.island.idleUntilAppIdle
import app.island.removeIsland
import app.island.resetIsland
import app.music.setting.MusicAdvancedSettings
import app.util.CommonUtils
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.permission.notification.MyNotificationListenerService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadow.api.Shadow
import user.UserPrefs
import zentenix.storage.ZenteNixDs

/** The host keeps state per MediaController; here every controller shows the test's session. */
@Implements(MediaController::class)
class SessionControllerShadow : ShadowMediaController() {
    /**
     * Returns the shared companion fields, so every MediaController reports the same state and
     * metadata whatever its token.
     */
    @Implementation
    override fun getPlaybackState(): PlaybackState? = sessionState

    @Implementation
    override fun getMetadata(): MediaMetadata? = sessionMetadata

    companion object {
        /**
         * Static and shared by all controllers; setUp resets both, and tests change them mid-run
         * before firing callbacks.
         */
        var sessionState: PlaybackState? = null
        var sessionMetadata: MediaMetadata? = null
    }
}

/** Records what the app asks the session to do. */
@Implements(MediaController.TransportControls::class)
class TransportShadow {
    /**
     * Each transport call appends one word, so tests compare the whole ordered list of commands
     * sent.
     */
    @Implementation fun play() { sent += "play" }
    @Implementation fun pause() { sent += "pause" }
    @Implementation fun skipToNext() { sent += "next" }
    @Implementation fun skipToPrevious() { sent += "previous" }

    companion object {
        /**
         * Shared by every instance and every test, which is why setUp clears it.
         */
        val sent = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionControllerShadow::class, TransportShadow::class])
class MusicIslandTest {
    private val manager = IslandViewSettingManager
    /**
     * The cast runs on each access and fails unless the island currently shows the music widget,
     * so it is used only after showIsland.
     */
    private val widget get() = manager.currentView as MusicWidgetView

    /**
     * Builds a state with the given state code at position 30000 ms and speed 1.
     */
    private fun playing(state: Int) = PlaybackState.Builder().setState(state, 30000, 1f).build()

    @Before
    fun setUp() {
        // Clears any island a previous test left before the session is set up.
        resetIsland()
        TransportShadow.sent.clear()
        // Default session: playing "Song A" by "Artist" with a duration of 160000 ms, which the
        // expanded view shows as 2:40.
        SessionControllerShadow.sessionState = playing(PlaybackState.STATE_PLAYING)
        SessionControllerShadow.sessionMetadata = MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, "Song A")
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Artist")
            .putLong(MediaMetadata.METADATA_KEY_DURATION, 160000).build()
        // A session of a music player the island knows.
        val player = object : ContextWrapper(App.app) { override fun getPackageName() = "com.android.bbkmusic" }
        // The session's context reports the same package the posted notifications carry, and its
        // controller is registered with the shadow MediaSessionManager where the app looks for it.
        val session = MediaSession(player, "player")
        shadowOf(App.app.getSystemService(MediaSessionManager::class.java))
            .addController(MediaController(App.app, session.sessionToken))
        setAdvanced(false)
    }

    @After
    fun tearDown() = removeIsland()

    private fun setAdvanced(on: Boolean) {
        // Writes the advanced-music flag and the login preference together; the tests that expect
        // swipes, expansion or the play-pause button turn both on.
        runBlocking { MusicAdvancedSettings.saveMusicAdvanced(on) }
        UserPrefs.getInstance().prefs.edit().putBoolean("is_user_logined", on).commit()
    }

    /** The player posts its notification; the listener service hands it on. */
    private fun showIsland() {
        post()
        // Waits for both the music widget and the island view being attached to the window.
        idleUntil { manager.currentView is MusicWidgetView && manager.islandView.isAttachedToWindow }
    }

    private fun post() {
        val notification = Notification.Builder(App.app, "music").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle("Song A").build()
        // Creates a listener service and calls onNotificationPosted directly, as the system would.
        // The notification's package matches the session's.
        Robolectric.buildService(MyNotificationListenerService::class.java).create().get().onNotificationPosted(
            StatusBarNotification("com.android.bbkmusic", "com.android.bbkmusic", 1, null, 1000, 0, notification,
                Process.myUserHandle(), null, 0L)
        )
    }

    /** How often the view's text is set while the host's clock moves on by ms. */
    private fun textSetsDuring(view: TextView, ms: Long): Int {
        var sets = 0
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { sets++ }
        }
        // The watcher is added only for the idle period and removed afterwards, so later text
        // changes are not counted.
        view.addTextChangedListener(watcher)
        idleFor(ms)
        view.removeTextChangedListener(watcher)
        return sets
    }

    /**
     * Unchecked cast; the caller's T must match the view type behind the id.
     */
    private fun <T> find(id: Int) = widget.findViewById<android.view.View>(id) as T

    /** A tap, then the 500 ms animation. */
    private fun tap() {
        // The widget's first child is the clickable root that taps and swipes target.
        widget.getChildAt(0).performClick()
        idleUntilAppIdle()
        // 700 ms covers the 500 ms animation with room to spare.
        idleFor(700)
    }

    @Test
    fun sessionTitleShowsAndADestroyedSessionRemovesTheIsland() {
        showIsland()
        assertEquals("Song A", find<TextView>(R.id.title).text.toString())
        // playState is 1 while the session plays; the pause test waits for 2 after a paused state.
        assertEquals(1, widget.playState.value)

        val controller = MusicManager.activeController!!.mediaController as MediaController
        // Fires the destroyed callback on the controller the app holds; 1500 ms later the island
        // must be detached.
        Shadow.extract<ShadowMediaController>(controller).executeOnSessionDestroyed()
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    @Test
    fun sessionRules() {
        // Metadata without an artist still shows the title.
        SessionControllerShadow.sessionMetadata = MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, "Song B").build()
        showIsland()
        assertEquals("Song B", find<TextView>(R.id.title).text.toString())

        // A later notification keeps one callback on the session, not one per notification.
        val first = MusicManager.activeController!!.mediaController as MediaController
        post()
        idleUntilAppIdle()
        // After the second post the first controller has no callbacks and the new one has exactly
        // one, so the old callback is unregistered before the new one is added.
        assertEquals(0, Shadow.extract<ShadowMediaController>(first).callbacks.size)
        val second = MusicManager.activeController!!.mediaController as MediaController
        assertEquals(1, Shadow.extract<ShadowMediaController>(second).callbacks.size)

        // Once the session is gone, a notification hides the island rather than showing the old one.
        shadowOf(App.app.getSystemService(MediaSessionManager::class.java)).clearControllers()
        post()
        idleUntilAppIdle()
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    private fun swipe(fromX: Float, toX: Float) {
        val root = widget.getChildAt(0)
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        // Down and up 50 ms apart with almost no vertical movement; from 10 to 150 is a 140 px
        // swipe to the right.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 12f, 0))
        idleUntilAppIdle()
    }

    @Test
    fun swipesSkipOnlyWithAdvancedMusic() {
        showIsland()
        // With advanced music off, a swipe sends no command.
        swipe(10f, 150f)
        assertEquals(emptyList<String>(), TransportShadow.sent)

        setAdvanced(true)
        swipe(150f, 10f)
        swipe(10f, 150f)
        // A left swipe (150 to 10) sends previous and a right swipe (10 to 150) sends next.
        assertEquals(listOf("previous", "next"), TransportShadow.sent)
    }

    @Test
    fun tapExpandsAndATapOnTheExpandedIslandCollapses() {
        // Height 50 and y 10 are stored before the island is shown, so the expansion uses them.
        runBlocking { ZenteNixDs.saveHeight(50); ZenteNixDs.saveY(10) }
        setAdvanced(true)
        showIsland()
        val collapsed = manager.layoutParams.height
        widget.getChildAt(0).performClick()
        idleUntilAppIdle()
        // The expanded height follows the height setting, and the island grows to it from its
        // collapsed height.
        val expanded = (manager.maxHeight * 50 / 100f + CommonUtils.dpToPx(App.app, 66f)).toInt()
        assertEquals(expanded, manager.layoutParams.height)
        // Right after the layout grows, scaleY equals collapsed over expanded height, so the
        // island still looks its old size and then animates up.
        assertEquals(collapsed.toFloat() / expanded, manager.islandView.scaleY, 0.05f)
        idleFor(700)
        // curShowState is 1 when expanded and 0 when collapsed.
        assertEquals(1, widget.curShowState)
        assertEquals("Song A", find<TextView>(R.id.tv_music_name).text.toString())
        assertEquals("Artist", find<TextView>(R.id.tv_music_author_name).text.toString())
        // 160000 ms is 160 s, which shows as 2:40.
        assertEquals("2:40", find<TextView>(R.id.tv_music_total_progress).text.toString())

        tap()
        assertEquals(0, widget.curShowState)
        assertEquals("Song A", find<TextView>(R.id.title).text.toString())
    }

    @Test
    fun playPauseButtonPausesAndTheSessionStateReachesTheButton() {
        setAdvanced(true)
        showIsland()
        tap()
        find<ImageView>(R.id.iv_change_play_state).performClick()
        idleUntilAppIdle()
        // While the session plays, the button sends pause.
        assertEquals(listOf("pause"), TransportShadow.sent)

        SessionControllerShadow.sessionState = playing(PlaybackState.STATE_PAUSED)
        val controller = MusicManager.activeController!!.mediaController as MediaController
        // Delivers the paused state through the registered callback; the widget's playState
        // becomes 2 and the button switches to the play icon.
        Shadow.extract<ShadowMediaController>(controller).executeOnPlaybackStateChanged(SessionControllerShadow.sessionState)
        idleUntil { widget.playState.value == 2 }
        val button = find<ImageView>(R.id.iv_change_play_state)
        assertEquals(R.drawable.dyna_play_music_icon, shadowOf(button.drawable).createdFromResId)

        button.performClick()
        idleUntilAppIdle()
        // The same button now sends play.
        assertEquals(listOf("pause", "play"), TransportShadow.sent)
    }

    @Test
    fun theExpandedIslandTicksOnceASecondAndStopsWhenLeft() {
        setAdvanced(true)
        showIsland()
        tap()
        val progress = find<TextView>(R.id.tv_music_cur_progress)
        widget.setTitleText("Song A")
        widget.setTitleText("Song A")
        // Setting the same title twice must not start extra timers: the progress text changes
        // exactly once in one second.
        assertEquals(1, textSetsDuring(progress, 1000))

        val cover = find<ImageView>(R.id.iv_music_expand_icon)
        tap()
        val rotation = cover.rotation
        idleFor(1000)
        // After collapsing, the cover's rotation stays the same for a second, so its rotation has
        // stopped.
        assertEquals(rotation, cover.rotation)

        // Expanded again, the play-pause button follows the session once more.
        tap()
        // A state pushed straight through MusicManager reaches the button of the re-expanded
        // island.
        MusicManager.updatePlayState(2)
        assertEquals(R.drawable.dyna_play_music_icon, shadowOf(find<ImageView>(R.id.iv_change_play_state).drawable).createdFromResId)
    }
}
