/*
 * Inflates the search layout, attaches the list adapter, and sends the query text to the view
 * model when the keyboard's search action fires. The result LiveData drives the list: success
 * shows the articles, an error clears the list and shows a toast, and loading changes nothing. The
 * view model comes from viewModels(), so it is scoped to this fragment, outlives the view, and
 * hands its last result to each new view. The adapter lives as long as the fragment, so
 * onDestroyView detaches it.
 */
package com.dranebex.ui.ui.kb.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dranebex.core.models.KusResult
import com.dranebex.ui.Dranebex
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusFragmentKbSearchBinding
import com.dranebex.ui.utils.extensions.hideKeyboard
import com.dranebex.ui.utils.extensions.showToast

/**
 * The knowledge base search: the search key of the query field lists the matching articles, and
 * a picked article opens through [Dranebex.openKbArticle].
 */
internal class KusKbSearchFragment : Fragment() {

    /**
     * This is cleared in onDestroyView, so the fragment holds no views once its view is gone.
     */
    private var _binding: KusFragmentKbSearchBinding? = null

    /** Valid only between onCreateView and onDestroyView. */
    private val binding get() = _binding!!

    private val viewModel: KusKbSearchViewModel by viewModels()

    /**
     * The adapter is built once with the fragment. A tapped article opens by its id through the
     * Dranebex instance.
     */
    private val adapter = KusAdapter.createInstance(
        KusKbArticleItemView { Dranebex.getInstance().openKbArticle(it.id) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentKbSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.articlesRecyclerView.adapter = adapter

        // Returning false for other actions leaves them to the default handling.
        binding.searchEditText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            hideKeyboard(textView)
            viewModel.search(textView.text.toString())
            true
        }

        viewModel.articles.observe(viewLifecycleOwner) { result ->
            when (result) {
                is KusResult.Success -> adapter.submitList(result.data)
                is KusResult.Error -> {
                    // Clearing the list keeps old results from standing beside the error message.
                    adapter.submitList(emptyList())
                    requireContext().showToast(getString(R.string.kus_something_went_wrong))
                }
                KusResult.Loading -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped; the
        // binding getter would throw once _binding is null.
        binding.articlesRecyclerView.adapter = null
        _binding = null
    }
}
