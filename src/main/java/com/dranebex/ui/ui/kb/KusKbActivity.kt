package com.dranebex.ui.ui.kb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.dranebex.ui.Dranebex
import com.dranebex.ui.R
import com.dranebex.ui.ui.kb.articles.KusArticleFragmentArgs

/**
 * Hosts the knowledge base nav graph, starting on the article whose id is in the
 * "openArticleWithId" extra (see [Dranebex.openKbArticle]).
 */
internal class KusKbActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kus_activity_kb)

        // After a recreation the fragment manager restores the nav host with its back stack.
        if (savedInstanceState == null) {
            // These arguments become the start destination's; knowledgeBaseId is null when no
            // options are set or they have no id.
            val navHost = NavHostFragment.create(
                R.xml.kus_kb_nav_graph,
                KusArticleFragmentArgs(
                    articleId = intent.getStringExtra("openArticleWithId"),
                    knowledgeBaseId = Dranebex.dranebexOptions?.knowledgeBaseId
                ).toBundle()
            )
            // As primary navigation fragment, the nav host gets back presses first and pops its
            // own stack before the activity finishes.
            supportFragmentManager.beginTransaction()
                .replace(R.id.kbNavHost, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }
}
