/*
 * Shows ReviewListItem rows in a RecyclerView, each a swipeable row that wraps a review view with
 * a nested image gallery. onCreateViewHolder sets the click and swipe listeners once per holder
 * and gives each holder its own ReviewImagesAdapter, while all galleries share one view pool.
 * onBindViewHolder pushes the item's data, expansion state and images into the binding and writes
 * expansion changes back into the item. DiffUtil matches rows by review id and compares their
 * contents by data-class equality.
 */
package app.review

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.SwipeItemBinding
import lv.chi.spendo.business.R.dimen as DimenRes
import lv.chi.spendo.business.R.layout as LayoutIds
import app.review.images.ImageClickListener
import app.review.images.ImageItem
import app.review.images.ReviewImagesAdapter
import app.review.model.ReviewStatus
import com.google.android.flexbox.FlexboxLayoutManager
import lv.chi.swipeaction.SwipeActionView
import lv.chi.swipeaction.SwipeDirection
import lv.chi.swipeaction.SwipeGestureListener
import ui.decoration.PaddingDecoration

/**
 * A [androidx.recyclerview.widget.RecyclerView.Adapter] for a list of Review items
 */
class ReviewAdapter(
    private val onReviewImagesClickListener: ImageClickListener,
    private val onReviewReadMoreClickListener: ReadMoreListener,
    private val reviewClickListener: ReviewClickListener? = null
) : ListAdapter<ReviewListItem, ReviewAdapter.ReviewViewHolder>(
    ReviewDiffCallback
) {
    /**
     * Shared by every row's gallery, so image views that scroll out with one review can be reused
     * by another.
     */
    private val imagesPool = RecyclerView.RecycledViewPool()

    /**
     * Tags each image with its own id and the id of the review it belongs to; the lambda parameter
     * shadows the outer item.
     */
    private fun toImageItems(item: ReviewListItem): List<ImageItem> {
        val id = item.data.id
        return item.data.images.map { item ->
            ImageItem(item.url.orEmpty(), item.id, id)
        }
    }

    /**
     * Uses the one item_spacing dimension for both horizontal and vertical gaps between gallery
     * images, which Flexbox lays out in wrapping rows.
     */
    private fun setupImagesList(view: RecyclerView, parent: ViewGroup) {
        val verticalSpacing =
            parent.resources.getDimensionPixelSize(DimenRes.item_spacing)
        view.addItemDecoration(PaddingDecoration.createHorizontal(verticalSpacing))
        view.addItemDecoration(PaddingDecoration.createVertical(verticalSpacing))

        view.setRecycledViewPool(imagesPool)
        view.layoutManager =
            FlexboxLayoutManager(parent.context)
    }

    /**
     * Hashes the whole data class, so the id changes whenever any field of the review changes, and
     * rows with equal data get the same id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).data.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return LayoutIds.view_review_list_item
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val reviewBinding = binding.reviewView
        reviewBinding.setUser(item.data)
        reviewBinding.bioView.updateState(item.expandableText, item.expanded)
        if (item.expandableText) {
            // Writes the new state back into the mutable item so a later rebind restores it, and
            // keeps the favorite indicator in step with it.
            reviewBinding.bioView.toggleListener = { _, expanded ->
                item.expanded = expanded
                reviewBinding.setFavorite(expanded)
            }
        } else {
            // Clears any listener left from the row this recycled holder showed before.
            reviewBinding.bioView.toggleListener = null
        }
        reviewBinding.setFavorite(item.expanded)
        reviewBinding.setVerified(item.expandableText)
        holder.adapter.setItems(toImageItems(item))
        reviewBinding.galleryView.setAdapter(holder.adapter)

        // Swipe menu: left swipe only for rejected reviews
        binding.swipeAction.setDirectionEnabled(SwipeDirection.Left, item.data.status == ReviewStatus.Rejected)
        binding.swipeAction.reset()

        // Apply immediately
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewViewHolder {
        val binding =
            SwipeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // Nested items
        val reviewBinding = binding.reviewView

        val view = reviewBinding.galleryView
        setupImagesList(view, parent)

        // Notify the read-more listener and toggle the text
        reviewBinding.detailsLayout.setOnClickListener {
            onReviewReadMoreClickListener.onReadMoreClick()
            reviewBinding.bioView.toggle()
        }

        // Swipe menu
        binding.swipeAction.setSwipeGestureListener(object : SwipeGestureListener {
            override fun onSwiped(swipeActionView: SwipeActionView): Boolean {
                return false
            }
        })

        binding.icon.setOnClickListener {
            // Reads the user bound at click time, so the id follows whichever review the recycled
            // holder shows now; the !! throws if nothing has been bound yet.
            reviewClickListener?.onReviewClick(reviewBinding.user!!.id)
        }

        return ReviewViewHolder(
            binding,
            ReviewImagesAdapter(onReviewImagesClickListener)
        )
    }

    override fun onViewRecycled(holder: ReviewViewHolder) {
        super.onViewRecycled(holder)
        // Empties the nested gallery so a recycled row keeps no images of its old review until it
        // is bound again.
        holder.adapter.setItems(emptyList())
    }

    private object ReviewDiffCallback : DiffUtil.ItemCallback<ReviewListItem>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: ReviewListItem,
            newItem: ReviewListItem
        ): Boolean {
            // Data-class equality, which covers the mutable expanded flag as well as all review
            // data.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ReviewListItem,
            newItem: ReviewListItem
        ): Boolean {
            // The same review id means the same row, even if its text, status or images changed.
            return oldItem.data.id == newItem.data.id
        }
    }

    class ReviewViewHolder(
        val binding: SwipeItemBinding,
        val adapter: ReviewImagesAdapter
    ) : RecyclerView.ViewHolder(binding.root)
}
