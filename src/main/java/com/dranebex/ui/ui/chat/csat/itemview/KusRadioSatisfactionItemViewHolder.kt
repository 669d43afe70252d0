/*
 * Binds one single-choice question by rebuilding its radio group on each bind, with one tinted
 * RadioButton per enumeration entry and the stored answer checked. Each button's view id is its
 * index in the enumeration. The group's listener turns the checked id back into option text and
 * reports it with the question id.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusItemCsatRadioQuestionBinding
import com.dranebex.ui.model.KusUICsatRadioTemplate
import com.dranebex.ui.utils.extensions.getColorFromAttr

internal class KusRadioSatisfactionItemViewHolder private constructor(
    val binding: KusItemCsatRadioQuestionBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: KusUICsatRadioTemplate,
        clickListener: KusCsatRadioQuestionListener
    ) {
        binding.prompt.text = "${data.prompt}${if (data.isRequired) "*" else ""}"
        // Detaches the previous bind's listener, so the checked button added back does not fire it.
        binding.radioGroup.setOnCheckedChangeListener(null)
        // Buttons from a previous bind, possibly for another question, are dropped so the group
        // holds exactly this question's options.
        binding.radioGroup.removeAllViews()
        data.enumeration.forEachIndexed { index, option ->
            binding.radioGroup.addView(RadioButton(itemView.context).apply {
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Adds a 15 pixel margin above and below each button.
                    setMargins(0, 15, 0, 15)
                }
                // Set color primary
                buttonTintList =
                    ColorStateList.valueOf(
                        itemView.context.getColorFromAttr(
                            R.attr.kusColorPrimary
                        )
                    )
                // The id equals the option's index, so the third option gets id 2, which the
                // listener below uses to index enumeration.
                id = index
                text = option
                // The match is by text, so a null or unmatched answer leaves every button
                // unchecked.
                isChecked = data.answer == option
            })
        }
        // Set after the buttons are built, so the initial isChecked values above fire no listener.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            clickListener.onOptionSelected(data.id, data.enumeration[checkedId])
        }
    }


    companion object {
        fun from(parent: ViewGroup): KusRadioSatisfactionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                KusItemCsatRadioQuestionBinding.inflate(layoutInflater, parent, false)
            return KusRadioSatisfactionItemViewHolder(binding)
        }
    }
}
