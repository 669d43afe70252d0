/*
 * Lets one RecyclerView list hold items of several classes. Each item goes to the first registered
 * KusItemView whose modelClass it is an instance of. That view supplies the view type, creates and
 * binds the holders, and compares items during diffing. createInstance casts the views to one
 * shared type so a single list can hold them.
 */
package com.dranebex.ui.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter for a mixed list: each item goes to the item view registered for its class.
 */
internal class KusAdapter private constructor(
    private val itemViews: List<KusItemView<Any, RecyclerView.ViewHolder>>
) : ListAdapter<Any, RecyclerView.ViewHolder>(KusDiffCallback(itemViews)) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun createInstance(vararg itemViews: KusItemView<*, *>): KusAdapter =
            KusAdapter(itemViews.map { it as KusItemView<Any, RecyclerView.ViewHolder> })
    }

    override fun getItemViewType(position: Int): Int =
        itemViews.itemViewFor(getItem(position)).getFeedItemType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        itemViews.first { it.getFeedItemType() == viewType }.createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        itemViews.itemViewFor(item).bindViewHolder(item, holder)
    }

    private class KusDiffCallback(
        private val itemViews: List<KusItemView<Any, RecyclerView.ViewHolder>>
    ) : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem.javaClass == newItem.javaClass &&
                itemViews.itemViewFor(oldItem).areItemsTheSame(oldItem, newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            itemViews.itemViewFor(oldItem).areContentsTheSame(oldItem, newItem)
    }
}

/**
 * Order matters: an item matches the first view whose class it is an instance of, subclasses
 * included. With no match, this throws NoSuchElementException.
 */
private fun List<KusItemView<Any, RecyclerView.ViewHolder>>.itemViewFor(item: Any) =
    first { it.modelClass.isInstance(item) }
