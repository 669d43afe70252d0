/*
 * Registers radio question templates with the feed adapter. It inflates and binds
 * KusRadioSatisfactionItemViewHolder with the listener given at construction, and diffs templates
 * by id for identity and by equality for content.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.view.ViewGroup
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView
import com.dranebex.ui.model.KusUICsatRadioTemplate

internal class KusCsatRadioQuestionItemView(
    private val clickListener: KusCsatRadioQuestionListener
) : KusItemView<KusUICsatRadioTemplate, KusRadioSatisfactionItemViewHolder>(
    KusUICsatRadioTemplate::class.java
) {

    override fun createViewHolder(
        parent: ViewGroup
    ): KusRadioSatisfactionItemViewHolder {
        return KusRadioSatisfactionItemViewHolder.from(parent)
    }

    override fun bindViewHolder(
        model: KusUICsatRadioTemplate,
        viewHolder: KusRadioSatisfactionItemViewHolder
    ) {
        viewHolder.bind(model, clickListener)
    }

    /**
     * The layout's resource id serves as the item type, keeping it apart from the checkbox and
     * text question types.
     */
    override fun getFeedItemType(): Int = R.layout.kus_item_csat_radio_question

    override fun areItemsTheSame(
        oldItem: KusUICsatRadioTemplate,
        newItem: KusUICsatRadioTemplate
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: KusUICsatRadioTemplate,
        newItem: KusUICsatRadioTemplate
    ): Boolean {
        return oldItem == newItem
    }
}
