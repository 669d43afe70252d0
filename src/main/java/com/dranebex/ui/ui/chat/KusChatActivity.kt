package com.dranebex.ui.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.dranebex.ui.R

/**
 * Hosts the chat nav graph for the conversation in the "conversationId" extra.
 */
internal class KusChatActivity : AppCompatActivity() {

    /**
     * Requires the "conversationId" extra: without it the !! throws before any fragment is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kus_activity_chat)
        // After a recreation the fragment manager restores the host with its back stack.
        if (savedInstanceState == null) {
            val startArgs = KusChatFragmentArgs(intent.getStringExtra("conversationId")!!)
            val navHost = NavHostFragment.create(R.xml.kus_chat_nav_graph, startArgs.toBundle())
            // The primary navigation fragment receives back presses first, so they pop the chat
            // back stack before the activity finishes.
            supportFragmentManager.beginTransaction()
                .replace(R.id.kusChatNavHost, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }
}
