/*
 * Runs the app under Robolectric against a local HTTP server that answers every request with a
 * configurable status and JSON body. System properties give MenuCoreModule the server's address
 * and mark a session as present. The server holds each request on a latch until a test calls
 * waitUntil, so checks made right after start see the loading state. Each test starts an activity,
 * then drives the main looper until the view state it expects appears.
 */
package com.dorrifen.menuwhite

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.time.Duration.ofMillis
import java.util.concurrent.CountDownLatch

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChallengesListTest {

    /**
     * Volatile because the server's thread reads status and body while the tests change them.
     */
    @Volatile private var status = 200
    @Volatile private var body = """{"challenges":[]}"""
    /**
     * Counted down once and never reset, so after the first waitUntil every request is answered at
     * once.
     */
    private val answer = CountDownLatch(1)
    /**
     * Port 0 lets the system choose a free port, which address.port then reports.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            answer.await()
            // The declared length is body.length in chars, so bodies must stay ASCII for it to
            // match the bytes written.
            it.sendResponseHeaders(status, body.length.toLong())
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        start()
        System.setProperty("menu.api", "http://127.0.0.1:${address.port}")
        System.setProperty("menu.session", "test")
    }

    @After
    fun stopServer() {
        // Releases any held request so its handler can finish before stop(0) closes the server
        // without waiting.
        answer.countDown()
        server.stop(0)
    }

    private fun start() = buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.shows(id: Int) = findViewById<View>(id).isShown

    /**
     * Releases the held response, then polls up to 100 times, advancing the paused looper 20 ms
     * and sleeping 20 ms so the network thread can deliver; that comes to about 2 s of real sleep
     * before it fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        answer.countDown()
        repeat(100) {
            shadowOf(getMainLooper()).idleFor(ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun opensChallengesScreen() {
        val activity = start()
        assertEquals("Challenges", activity.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(activity.getColor(R.color.background_default), activity.window.statusBarColor)
        assertEquals(0f, activity.supportActionBar!!.elevation)
        // Still loading, because the server holds the request until waitUntil.
        assertEquals(true, activity.shows(R.id.progress_bar))
        waitUntil { !activity.shows(R.id.progress_bar) }
    }

    @Test
    fun listsChallenges() {
        body = """{"challenges":[{"name":"Ten coffees","occurrence":"SINGLE","pastCompletions":1},
            {"name":"Weekly salad","occurrence":"RECURRING","pastCompletions":1}]}"""
        val rows = start().findViewById<RecyclerView>(R.id.rvChallenges)
        waitUntil { rows.childCount > 0 }
        // Of the two challenges returned, only the RECURRING one is expected to become a row.
        assertEquals(listOf("Weekly salad"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text })
    }

    /**
     * Each case starts a new activity: no session, an empty list, only a SINGLE challenge, and a
     * 500 error must all end in the same empty state.
     */
    @Test
    fun showsEmptyState() {
        System.clearProperty("menu.session")
        assertEmptyStateShown()
        System.setProperty("menu.session", "test")
        assertEmptyStateShown()
        body = """{"challenges":[{"name":"Ten coffees","occurrence":"SINGLE","pastCompletions":1}]}"""
        assertEmptyStateShown()
        status = 500
        assertEmptyStateShown()
    }

    private fun assertEmptyStateShown() {
        val activity = start()
        waitUntil { activity.shows(R.id.llEmptyState) }
        assertEquals("No challenges added yet", activity.findViewById<TextView>(R.id.tvEmptyState).text)
        // The progress bar must be hidden once the empty state shows.
        assertEquals(false, activity.shows(R.id.progress_bar))
    }

    /**
     * Collapsing the app bar must put the title into the action bar, and expanding it must clear
     * the title again; false skips the animation.
     */
    @Test
    fun showsTitleInActionBarWhenScrolled() {
        val activity = start()
        val appBar = activity.findViewById<AppBarLayout>(R.id.appbar)
        appBar.setExpanded(false, false)
        waitUntil { activity.supportActionBar!!.title == "Challenges" }
        appBar.setExpanded(true, false)
        waitUntil { activity.supportActionBar!!.title == "" }
    }
}
