/*
 * A host screen built in code with two buttons, each asking the Dranebex singleton to open an SDK
 * screen: a help article or a conversation.
 */
package com.dranebex.example

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dranebex.ui.Dranebex

/**
 * The host app's screen: one button opens a help article, the other the user's conversation.
 */
class ExampleActivity : AppCompatActivity() {
    /**
     * Public and lateinit so a test can click the buttons after onCreate; reading either before
     * onCreate throws.
     */
    lateinit var helpButton: Button
    lateinit var chatButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window and the views created below
        // use it.
        setTheme(com.dranebex.ui.R.style.KusAppTheme)
        super.onCreate(savedInstanceState)
        helpButton = Button(this).apply {
            text = "Help"
            setOnClickListener { Dranebex.getInstance().openKbArticle("art-reset") }
        }
        chatButton = Button(this).apply {
            text = "Chat"
            setOnClickListener { Dranebex.getInstance().openConversationWithId("conv-agent") }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(helpButton)
            addView(chatButton)
        })
    }
}
