/*
 * When enabled, this callback intercepts back presses on the chat screen and finishes the
 * fragment's host activity.
 */
package com.dranebex.ui.ui.chat

import androidx.activity.OnBackPressedCallback

import com.dranebex.ui.databinding.KusAppbarChatBinding

internal class SetupAppbarBackCallback(enabled: Boolean,
                                       private val binding: KusAppbarChatBinding,
                                       private val fragment: KusChatFragment) :
        OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.requireActivity().finish()
    }
}
