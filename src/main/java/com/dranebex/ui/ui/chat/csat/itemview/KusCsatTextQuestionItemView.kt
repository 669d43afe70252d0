/*
 * Registers text question templates with the feed adapter, inflating and binding
 * KusTextSatisfactionItemViewHolder with the listener given at construction.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.view.ViewGroup
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView
import com.dranebex.ui.model.KusUICsatTextTemplate

internal class KusCsatTextQuestionItemView(
    private val clickListener: KusCsatTextQuestionListener
) : KusItemView<KusUICsatTextTemplate, KusTextSatisfactionItemViewHolder>(
    KusUICsatTextTemplate::class.java
) {

    override fun createViewHolder(
        parent: ViewGroup
    ): KusTextSatisfactionItemViewHolder {
        return KusTextSatisfactionItemViewHolder.from(parent)
    }

    override fun bindViewHolder(
        model: KusUICsatTextTemplate,
        viewHolder: KusTextSatisfactionItemViewHolder
    ) {
        viewHolder.bind(model, clickListener)
    }

    /**
     * The layout's resource id serves as the item type, distinct from the checkbox and radio
     * types.
     */
    override fun getFeedItemType(): Int = R.layout.kus_item_csat_text_question

    override fun areItemsTheSame(
        oldItem: KusUICsatTextTemplate,
        newItem: KusUICsatTextTemplate
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: KusUICsatTextTemplate,
        newItem: KusUICsatTextTemplate
    ): Boolean {
        // A changed answer with the same id counts as changed content, so the row is rebound.
        return oldItem == newItem
    }
}
