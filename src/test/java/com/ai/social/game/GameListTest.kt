/*
 * Drives GameActivity against the shared stub server: a guest logs in, the cached game list is
 * cleared, and the test waits until the adapter holds the server's text games in the server's
 * order. It then lays out the list, taps the second row and checks that the started
 * PlayGameActivity carries the partner code and the tapped game's scene.
 */
package com.ai.social.game

import android.content.Intent
import android.widget.TextView
import app.resource2.ViewIds
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.common.TestApp
import com.ai.social.manager.SocialViewModelManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game list screen: the games of the server, a tapped one opened to play with the partner. */
@RunWith(RobolectricTestRunner::class)
class GameListTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun tappedGameOpensToPlayWithThePartner() {
        TestApp.guestLogin()
        // Without this, the screen could show a list an earlier test left in the shared view model
        // instead of fetching the server's.
        SocialViewModelManager.shareDataViewModel.gameList.value = null
        val intent = Intent(RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("VirtualHumanCode", "vp1004")
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val a = controller.get()
        idleUntil { a.gameAdapter.items.isNotEmpty() }
        assertEquals(st.textGames.map { it.name }, a.gameAdapter.items.map { it.name })

        val list = a.findViewById<RecyclerView>(ViewIds.rv_content)!!
        // Holders exist only after a layout pass; position 1 is the server's second game.
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(st.textGames[1].name, row.findViewById<TextView>(ViewIds.tv_game_name)!!.text.toString())
        row.performClick()
        val started = shadowOf(a).nextStartedActivity!!
        assertEquals(PlayGameActivity::class.java.name, started.component!!.className)
        assertEquals("vp1004", started.getStringExtra("VirtualHumanCode"))
        @Suppress("DEPRECATION")
        assertEquals(st.textGames[1].scene, started.getParcelableExtra<TorreNorBean>("GameItemData")!!.scene)
        // Destroyed so this screen no longer observes the shared view models during later tests.
        controller.pause().stop().destroy()
    }
}
