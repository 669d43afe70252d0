package com.dranebex.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates, binds and compares the rows of one model class in a [KusAdapter].
 */
internal abstract class KusItemView<M, VH : RecyclerView.ViewHolder>(val modelClass: Class<M>) {

    /**
     * Called once per view type. The holder is reused for many models.
     */
    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bindViewHolder(model: M, viewHolder: VH)

    /** The view type of this item view's rows, unique within one adapter. */
    abstract fun getFeedItemType(): Int

    /**
     * Same item, for example the same id. Contents are compared separately in areContentsTheSame.
     */
    abstract fun areItemsTheSame(oldItem: M, newItem: M): Boolean

    abstract fun areContentsTheSame(oldItem: M, newItem: M): Boolean
}
