/*
 * Shows a bottom sheet of satisfaction-survey questions and submits the answers. onCreateView
 * builds the view model from the navigation argument and the core chat provider. It must therefore
 * run before onViewCreated, which wires up the list, the buttons and the observers. Each question
 * item view reports edits through its listener, which forwards them to the view model. The view
 * model's question list feeds the adapter, its submitDisabled flag gates the submit button, and
 * its submission result shows a toast and closes the sheet.
 */
package com.dranebex.ui.ui.chat.csat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusBottomsheetCsatResponseBinding
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatCheckboxQuestionItemView
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatCheckboxQuestionListener
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatRadioQuestionItemView
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatRadioQuestionListener
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatTextQuestionItemView
import com.dranebex.ui.ui.chat.csat.itemview.KusCsatTextQuestionListener
import com.dranebex.ui.utils.extensions.hideKeyboard
import com.dranebex.ui.utils.extensions.showToast

internal class KusCsatResponseBottomSheet : BottomSheetDialogFragment() {

  /**
   * Read lazily from the fragment arguments; its csat is the only survey data handed to the view
   * model factory.
   */
  private val safeArgs: KusCsatResponseBottomSheetArgs by navArgs()

  /**
   * These three are assigned in onCreateView, and the listeners and observers below dereference
   * them, so none may run before that.
   */
  private lateinit var viewModelFactory: KusSatisfactionChatViewModelFactory
  private lateinit var viewModel: KusCsatChatViewModel
  private lateinit var binding: KusBottomsheetCsatResponseBinding

  private val textQuestionListener = object : KusCsatTextQuestionListener {
    override fun onTextChanged(questionId: String, value: String) {
      viewModel.onTextChanged(questionId, value)
    }
  }

  /**
   * Radio and checkbox choices hide the keyboard before recording the choice, while text edits
   * only forward the value so typing is not interrupted.
   */
  private val radioQuestionListener = object : KusCsatRadioQuestionListener {
    override fun onOptionSelected(questionId: String, value: String) {
      hideKeyboard(binding.root)
      viewModel.onRadioSelected(questionId, value)
    }
  }

  private val checkboxQuestionListener = object : KusCsatCheckboxQuestionListener {
    override fun onOptionSelected(questionId: String, value: String, isChecked: Boolean) {
      hideKeyboard(binding.root)
      viewModel.onCheckboxSelected(questionId, value, isChecked)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val chatService = DranebexCore.getInstance().kusChatProvider()
    viewModelFactory = KusSatisfactionChatViewModelFactory(safeArgs.csat, chatService)
    // A ViewModelProvider scoped to this fragment returns the existing instance after a
    // configuration change, so the factory and its csat matter only on the first creation.
    viewModel = ViewModelProvider(this, viewModelFactory)[KusCsatChatViewModel::class.java]

    binding = KusBottomsheetCsatResponseBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun getTheme(): Int = R.style.KusAppTheme_BottomSheetDialog

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupAdapter()
    // The button's enabled state is the inverse of the flag, so submitDisabled true means the
    // button cannot be tapped.
    viewModel.submitDisabled.observe(viewLifecycleOwner) { submitDisabled ->
      binding.submit.isEnabled = !submitDisabled
    }

    binding.submit.setOnClickListener {
      viewModel.submitFeedback()
    }

    binding.cancel.setOnClickListener {
      closeBottomSheet(binding.root)
    }

    // Success and any other result both close the sheet; only the toast message differs.
    viewModel.feedbackSubmittedEvent.observe(
      viewLifecycleOwner,
      KusEventObserver { result ->
        if (result is KusResult.Success) {
          binding.root.context?.showToast(binding.root.resources.getString(R.string.kus_thanks_for_your_feedback))
        } else {
          binding.root.context?.showToast(binding.root.resources.getString(R.string.kus_error_while_submitting_feedback))
        }
        closeBottomSheet(binding.root)
      }
    )
  }

  /**
   * The keyboard is hidden here too, which covers dismissals such as back press or swipe that do
   * not go through closeBottomSheet.
   */
  override fun onDestroy() {
    super.onDestroy()
    hideKeyboard(binding.root)
  }

  private fun setupAdapter() {
    // One adapter serves all three question kinds, each item view carrying the listener that
    // routes its edits to the view model.
    val kusAdapter = KusAdapter.createInstance(
      KusCsatTextQuestionItemView(textQuestionListener),
      KusCsatRadioQuestionItemView(radioQuestionListener),
      KusCsatCheckboxQuestionItemView(checkboxQuestionListener)
    )

    binding.rvQuestions.addItemDecoration(
      DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    )
    binding.rvQuestions.adapter = kusAdapter

    // The observer is bound to the view lifecycle, so list updates stop once the sheet's view is
    // destroyed.
    viewModel.questions.observe(viewLifecycleOwner) { questions ->
      kusAdapter.submitList(questions)
    }
  }

  /**
   * The keyboard is hidden before navigating up so it does not stay open over the screen beneath.
   */
  private fun closeBottomSheet(view: View) {
    hideKeyboard(view)
    findNavController().navigateUp()
  }
}
