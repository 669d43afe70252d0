/*
 * Binds one free-text question: it shows the prompt, restores the stored answer into the input
 * field and reports every later edit with the question id. The watcher is kept in a field so the
 * next bind of this recycled holder can remove it before writing the new answer.
 */
package com.dranebex.ui.ui.chat.csat.itemview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.databinding.KusItemCsatTextQuestionBinding
import com.dranebex.ui.model.KusUICsatTextTemplate

internal class KusTextSatisfactionItemViewHolder private constructor(
    val binding: KusItemCsatTextQuestionBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    private var textWatcher: TextWatcher? = null

    fun bind(
        data: KusUICsatTextTemplate,
        clickListener: KusCsatTextQuestionListener
    ) {
        binding.prompt.text = "${data.prompt}${if (data.isRequired) "*" else ""}"
        // Detaches the previous bind's watcher, so restoring this answer reports under no question.
        binding.feedback.removeTextChangedListener(textWatcher)
        binding.feedback.setText(data.answer)
        // Puts the cursor at the end of the restored text, for example position 5 for "Great", or
        // 0 when there is no answer.
        binding.feedback.setSelection(data.answer?.length ?: 0)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text after each change, not just the edited part.
                clickListener.onTextChanged(data.id, s.toString())
            }

        }
        binding.feedback.addTextChangedListener(textWatcher)
    }


    companion object {
        fun from(parent: ViewGroup): KusTextSatisfactionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                KusItemCsatTextQuestionBinding.inflate(layoutInflater, parent, false)
            return KusTextSatisfactionItemViewHolder(binding)
        }
    }
}
