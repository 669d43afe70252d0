/*
 * Builds a KusChatViewModel from the conversation id argument and the core chat provider, then
 * binds its LiveData to the app bar through small observer classes. A destination listener reloads
 * the conversation each time this screen becomes current. Satisfaction events and the end-chat
 * button open bottom sheets, and both go through navigate, which acts only while this fragment is
 * the current destination. The listener is added in onViewCreated and removed in onDestroyView, so
 * each view instance registers it exactly once.
 */
package com.dranebex.ui.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dranebex.core.DranebexCore
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusAppbarChatBinding
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.ui.chat.csat.KusCsatResponseBottomSheetArgs
import com.dranebex.ui.ui.chat.end.KusEndChatBottomSheetArgs

/**
 * The chat screen of one conversation: its app bar with the agent, the waiting text and the
 * end-chat button.
 */
internal class KusChatFragment : Fragment() {

    /**
     * The arguments are read lazily from the fragment's arguments, and first accessed in
     * onCreateView.
     */
    private val safeArgs: KusChatFragmentArgs by navArgs()

    private lateinit var viewModel: KusChatViewModel
    private lateinit var binding: KusAppbarChatBinding

    // Called when the listener is added and whenever this screen is on top again, e.g. after a
    // sheet closes, so the conversation is loaded at first and reloaded then.
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.kusChatFragment) {
                viewModel.loadConversation()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModelFactory = KusChatViewModelFactory(
            safeArgs.conversationId,
            DranebexCore.getInstance().kusChatProvider()
        )
        // The provider is scoped to this fragment, so after a configuration change it returns the
        // existing view model and the factory is not used again.
        viewModel = ViewModelProvider(this, viewModelFactory)[KusChatViewModel::class.java]
        binding = KusAppbarChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.agent.observe(viewLifecycleOwner, ChatTitleObserver(binding))
        viewModel.waitingText.observe(viewLifecycleOwner, ChatWaitingTextObserver(binding))
        viewModel.hideWaiting.observe(
            viewLifecycleOwner,
            ChatWaitingVisibilityObserver(binding)
        )
        viewModel.endChatVisible.observe(
            viewLifecycleOwner,
            EndChatVisibilityObserver(binding)
        )
        // KusEventObserver hands over each satisfaction event only once, so a view recreated on
        // the same view model does not open the survey a second time.
        viewModel.openSatisfactionEvent.observe(viewLifecycleOwner, KusEventObserver { csat ->
            navigate(
                R.id.action_kusChatFragment_to_kusCsatResponseBottomSheet,
                KusCsatResponseBottomSheetArgs(csat).toBundle()
            )
        })
        // The callback is tied to viewLifecycleOwner, so it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SetupAppbarBackCallback(true, binding, this)
        )
        binding.endChat.setOnClickListener {
            navigate(
                R.id.action_kusChatFragment_to_kusEndChatBottomSheet,
                KusEndChatBottomSheetArgs(safeArgs.conversationId).toBundle()
            )
        }
        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    override fun onDestroyView() {
        // Removing the listener before the view goes keeps a new view from stacking a second
        // listener on the same NavController.
        findNavController().removeOnDestinationChangedListener(destinationListener)
        super.onDestroyView()
    }

    /**
     * Opens a sheet only from this screen, so a late result never stacks one sheet on another.
     */
    private fun navigate(actionId: Int, args: Bundle) {
        val navController = findNavController()
        // Any other current destination, such as an open sheet, makes the call a no-op.
        if (navController.currentDestination?.id == R.id.kusChatFragment) {
            navController.navigate(actionId, args)
        }
    }
}
