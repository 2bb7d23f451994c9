/*
 * Uses the same inflate-and-bind scheme as BindingAdapter, but is built on ListAdapter, so the
 * list is held and compared by the given DiffUtil callback. setItems hands the list to submitList,
 * which diffs it on a background thread and sends only the changed rows to the RecyclerView.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class DiffBindingAdapter<T, B : ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, DiffBindingAdapter.DiffBindingViewHolder<B>>(diffCallback) {
    abstract val layoutId: Int

    /**
     * Subclasses must override bind or bindAt, or binding a row throws.
     */
    open fun bind(binding: B, item: T): Unit = throw IllegalStateException("Holder binding not defined in adapter")

    open fun bindAt(binding: B, item: T, position: Int) = bind(binding, item)

    override fun getItemViewType(position: Int): Int = layoutId

    open fun onViewHolderCreated(holder: DiffBindingViewHolder<B>) = Unit

    /**
     * submitList skips the diff when given the same list instance, so callers should pass a new
     * list after changes.
     */
    fun setItems(items: List<T>) = submitList(items)

    override fun onBindViewHolder(holder: DiffBindingViewHolder<B>, position: Int) {
        // getItem reads from ListAdapter's current list, which lags behind setItems until the diff
        // finishes.
        bindAt(holder.binding, getItem(position), position)
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffBindingViewHolder<B> {
        // The view is inflated without attaching it to the parent; onBindingCreated runs once per
        // new holder, before onViewHolderCreated.
        val binding: B = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        onBindingCreated(binding)
        val holder = DiffBindingViewHolder(binding)
        onViewHolderCreated(holder)
        return holder
    }

    abstract fun onBindingCreated(binding: B)

    class DiffBindingViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
