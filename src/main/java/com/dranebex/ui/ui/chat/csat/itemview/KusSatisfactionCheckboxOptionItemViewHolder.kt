package com.dranebex.ui.ui.chat.csat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.databinding.KusItemCsatCheckboxOptionBinding

/**
 * One checkbox row for a single option of a checkbox question.
 */
internal class KusSatisfactionCheckboxOptionItemViewHolder private constructor(
    val binding: KusItemCsatCheckboxOptionBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: KusUICsatCheckboxOption,
        clickListener: KusCsatCheckboxQuestionListener
    ) {
        // Each row reports its own option value along with the parent question id.
        binding.checkbox.text = data.value
        // Detached before and attached after isChecked is set, so restoring the stored state
        // reports no toggle, neither for this row's option nor for the previous bind's.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = data.isChecked
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            clickListener.onOptionSelected(data.questionId, data.value, isChecked)
        }

    }


    companion object {
        /**
         * Inflated without attaching; RecyclerView adds the row itself.
         */
        fun from(parent: ViewGroup): KusSatisfactionCheckboxOptionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                KusItemCsatCheckboxOptionBinding.inflate(layoutInflater, parent, false)
            return KusSatisfactionCheckboxOptionItemViewHolder(binding)
        }
    }
}
