/*
 * Registers checkbox question templates with the feed adapter. It inflates and binds
 * KusCheckboxSatisfactionItemViewHolder, passes the single listener it was built with to every
 * bound row, and tells the adapter how to diff templates.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.view.ViewGroup
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView
import com.dranebex.ui.model.KusUICsatCheckboxTemplate

internal class KusCsatCheckboxQuestionItemView(
    private val clickListener: KusCsatCheckboxQuestionListener
) : KusItemView<KusUICsatCheckboxTemplate, KusCheckboxSatisfactionItemViewHolder>(
    KusUICsatCheckboxTemplate::class.java
) {

    override fun createViewHolder(
        parent: ViewGroup
    ): KusCheckboxSatisfactionItemViewHolder {
        return KusCheckboxSatisfactionItemViewHolder.from(parent)
    }

    override fun bindViewHolder(
        model: KusUICsatCheckboxTemplate,
        viewHolder: KusCheckboxSatisfactionItemViewHolder
    ) {
        viewHolder.bind(model, clickListener)
    }

    /**
     * The layout's resource id doubles as the item type, so it differs from the radio and text
     * question types.
     */
    override fun getFeedItemType(): Int = R.layout.kus_item_csat_checkbox_question

    override fun areItemsTheSame(
        oldItem: KusUICsatCheckboxTemplate,
        newItem: KusUICsatCheckboxTemplate
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: KusUICsatCheckboxTemplate,
        newItem: KusUICsatCheckboxTemplate
    ): Boolean {
        // Equality covers every compared field, so a changed selections value rebinds the row even
        // when the id matches.
        return oldItem == newItem
    }
}
