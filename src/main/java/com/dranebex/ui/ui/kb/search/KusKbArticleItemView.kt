/*
 * Renders one knowledge base article as a row showing its title. A tap hands the row's article to
 * the click callback. The view holder only wraps the row binding. The differ matches rows by
 * article id and rebinds them when any field differs.
 */
package com.dranebex.ui.ui.kb.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView
import com.dranebex.ui.databinding.KusItemKbArticleBinding
import com.dranebex.ui.model.KusUIKbArticle

/**
 * A search result row: the article's title; a tap hands the article to [onArticleClick].
 */
internal class KusKbArticleItemView(
    private val onArticleClick: (KusUIKbArticle) -> Unit
) : KusItemView<KusUIKbArticle, KusKbArticleViewHolder>(KusUIKbArticle::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusKbArticleViewHolder(
        KusItemKbArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun bindViewHolder(model: KusUIKbArticle, viewHolder: KusKbArticleViewHolder) {
        viewHolder.binding.articleTitle.text = model.title
        // The listener is set again on each bind and captures the current model, so a recycled row
        // opens the article it now shows.
        viewHolder.binding.root.setOnClickListener { onArticleClick(model) }
    }

    override fun getFeedItemType() = R.layout.kus_item_kb_article

    /**
     * Rows are matched by id alone, so an article whose title changed keeps its row.
     */
    override fun areItemsTheSame(oldItem: KusUIKbArticle, newItem: KusUIKbArticle) =
        oldItem.id == newItem.id

    /**
     * Whole-model equality rebinds a matched row when any field, including the title, has changed.
     */
    override fun areContentsTheSame(oldItem: KusUIKbArticle, newItem: KusUIKbArticle) =
        oldItem == newItem
}

internal class KusKbArticleViewHolder(val binding: KusItemKbArticleBinding) :
    RecyclerView.ViewHolder(binding.root)
