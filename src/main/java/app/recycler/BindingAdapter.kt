/*
 * Base RecyclerView adapter that inflates one data-binding layout per row and binds items from a
 * plain list. Subclasses supply layoutId and onBindingCreated, and override bind or bindAt.
 * setItems replaces the whole list and triggers a full redraw, and each bind is flushed with
 * executePendingBindings.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter<T, B : ViewDataBinding> : RecyclerView.Adapter<BindingAdapter.BindingViewHolder<B>>() {

    /**
     * Kept private so every change goes through setItems, which also notifies the RecyclerView.
     */
    private var currentItems: List<T> = emptyList()

    val items: List<T> get() = currentItems

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged redraws every row without
     * change animations.
     */
    fun setItems(items: List<T>) {
        currentItems = items
        notifyDataSetChanged()
    }

    /**
     * Throws unless a subclass overrides either bind or bindAt, since bindAt calls bind by
     * default.
     */
    open fun bind(binding: B, item: T): Unit = throw IllegalStateException("Holder binding not defined in adapter")

    open fun bindAt(binding: B, item: T, position: Int) = bind(binding, item)

    fun getItem(position: Int): T = items[position]

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // executePendingBindings applies the new values now instead of on the next frame, so the
        // row has its content before it is measured.
        bindAt(holder.binding, items[position], position)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each adapter has a single view type, the layout id itself, so all rows share one holder
     * pool.
     */
    override fun getItemViewType(position: Int): Int = layoutId

    abstract val layoutId: Int
    
    open fun onViewHolderCreated(holder: BindingViewHolder<B>) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        // attachToParent is false because RecyclerView adds the row view itself; onBindingCreated
        // then runs once per inflated view, before the holder hook.
        val binding: B = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        onBindingCreated(binding)
        val holder = BindingViewHolder(binding)
        onViewHolderCreated(holder)
        return holder
    }

    abstract fun onBindingCreated(binding: B)

    class BindingViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
