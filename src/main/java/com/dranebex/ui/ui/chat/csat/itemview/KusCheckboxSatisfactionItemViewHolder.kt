/*
 * Binds one checkbox question. It shows the prompt, with a trailing asterisk when the question is
 * required. It fills a nested list with one option row per enumeration entry and passes the
 * listener to the row item view, so each toggle reports back with the question id.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusItemCsatCheckboxQuestionBinding
import com.dranebex.ui.model.KusUICsatCheckboxTemplate

internal class KusCheckboxSatisfactionItemViewHolder private constructor(
    val binding: KusItemCsatCheckboxQuestionBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: KusUICsatCheckboxTemplate,
        clickListener: KusCsatCheckboxQuestionListener
    ) {
        binding.prompt.text = "${data.prompt}${if (data.isRequired) "*" else ""}"
        // Map the options to KusUICsatCheckboxOption
        val itemAdapter =
            KusAdapter.createInstance(KusCsatCheckboxOptionItemView(clickListener))
        binding.rvOptions.adapter = itemAdapter
        // A new adapter and list are made on every bind. Null selections leave all rows unchecked,
        // so enumeration ["Yes","No"] with selections ["No"] gives Yes unchecked and No checked.
        itemAdapter.submitList(data.enumeration.map {
            KusUICsatCheckboxOption(
                data.id,
                it,
                data.selections?.contains(it) ?: false
            )
        })
    }


    companion object {
        fun from(parent: ViewGroup): KusCheckboxSatisfactionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                KusItemCsatCheckboxQuestionBinding.inflate(layoutInflater, parent, false)
            return KusCheckboxSatisfactionItemViewHolder(binding)
        }
    }
}
