/*
 * Shows a bottom sheet that asks the user to confirm ending the conversation whose id comes from
 * the navigation arguments. onCreateView builds the view model from that id and the core chat
 * provider, then inflates the layout. onViewCreated wires the buttons and watches the view model's
 * chat-ended event. Confirming calls endChat, and the sheet closes only when that event reports
 * true. Cancelling closes it at once.
 */
package com.dranebex.ui.ui.chat.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranebex.core.DranebexCore
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusBottomsheetEndChatBinding
import com.dranebex.ui.model.KusEventObserver

internal class KusEndChatBottomSheet : BottomSheetDialogFragment() {

  private lateinit var viewModelFactory: KusEndChatViewModelFactory
  private lateinit var viewModel: KusEndChatViewModel
  private lateinit var binding: KusBottomsheetEndChatBinding

  private val safeArgs: KusEndChatBottomSheetArgs by navArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Injects a KusChatProvider instance into the ViewModel so it can end the chat.
    val conversationId = safeArgs.conversationId
    viewModelFactory =
      KusEndChatViewModelFactory(conversationId, DranebexCore.getInstance().kusChatProvider())
    // The provider is scoped to this fragment, so it reuses an existing view model across
    // configuration changes and calls the factory only when none exists.
    viewModel = ViewModelProvider(this, viewModelFactory).get(
      KusEndChatViewModel::class.java
    )

    binding = KusBottomsheetEndChatBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * Return our style definition to allow rendering the end chat bottom sheet
   */
  override fun getTheme(): Int {
    return R.style.KusAppTheme_BottomSheetDialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.endChat.setOnClickListener {
      viewModel.endChat()
    }
    binding.cancel.setOnClickListener {
      closeBottomSheet()
    }
    // A false value leaves the sheet open.
    viewModel.chatEndedEvent.observe(viewLifecycleOwner, KusEventObserver<Boolean> { ended ->
      if (ended) {
        closeBottomSheet()
      }
    })
  }

  private fun closeBottomSheet() {
    // Navigating up pops this destination, which dismisses the sheet.
    findNavController().navigateUp()
  }
}
