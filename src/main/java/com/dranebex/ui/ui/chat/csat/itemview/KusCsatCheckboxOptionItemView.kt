/*
 * Binds each checkbox option of a survey to a view holder created from the parent and passes the
 * shared listener to every row. It tells the list differ that options with the same question id
 * and value are the same row, and that equal models need no rebind. The layout resource id serves
 * as the view type.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.view.ViewGroup
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView

/**
 * Adapter entry for the options of one checkbox question.
 */
internal class KusCsatCheckboxOptionItemView(
    private val clickListener: KusCsatCheckboxQuestionListener
) : KusItemView<KusUICsatCheckboxOption, KusSatisfactionCheckboxOptionItemViewHolder>(
    KusUICsatCheckboxOption::class.java
) {

    override fun createViewHolder(parent: ViewGroup): KusSatisfactionCheckboxOptionItemViewHolder {
        return KusSatisfactionCheckboxOptionItemViewHolder.from(parent)
    }

    override fun bindViewHolder(
        model: KusUICsatCheckboxOption,
        viewHolder: KusSatisfactionCheckboxOptionItemViewHolder
    ) {
        viewHolder.bind(model, clickListener)
    }

    override fun getFeedItemType(): Int = R.layout.kus_item_csat_checkbox_option

    override fun areItemsTheSame(
        oldItem: KusUICsatCheckboxOption,
        newItem: KusUICsatCheckboxOption
    ): Boolean {
        // Both fields are needed, because the same option text can appear under different
        // questions.
        return oldItem.questionId == newItem.questionId && oldItem.value == newItem.value
    }

    override fun areContentsTheSame(
        oldItem: KusUICsatCheckboxOption,
        newItem: KusUICsatCheckboxOption
    ): Boolean {
        return oldItem == newItem
    }
}
