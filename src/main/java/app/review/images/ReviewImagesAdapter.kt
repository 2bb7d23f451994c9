/*
 * Binds each ImageItem into the photo layout and wires its tap to the listener; BindingAdapter
 * drives view creation and binding.
 */
package app.review.images

import app.databinding3.AvatarPickerBinding
import app.recycler.BindingAdapter
import lv.chi.spendo.business.R

/**
 * Strip of review photos; a tap hands the photo and its review to the listener.
 */
class ReviewImagesAdapter(
    private val listener: ImageClickListener
) : BindingAdapter<ImageItem, AvatarPickerBinding>() {

    override val layoutId = R.layout.view_review_image

    override fun bind(binding: AvatarPickerBinding, item: ImageItem) {
        binding.setAvatar(item)
        // The image id is the transition name, so the gallery can find this view.
        binding.avatarView.transitionName = item.id
        // Hands over the tapped view itself, so the transition starts from that exact photo.
        binding.avatarView.setOnClickListener { listener.onPhotoClicked(it, item.id, item.reviewId) }
    }

    /**
     * No per-view setup; everything is set in bind.
     */
    override fun onBindingCreated(binding: AvatarPickerBinding) = Unit
}
