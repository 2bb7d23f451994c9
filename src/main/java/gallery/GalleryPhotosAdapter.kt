/*
 * Recycler adapter that fills its item layout from each GalleryImage. It sets the view's
 * transition name to the image id, then loads the image from its url or uri and hands the animate
 * callback to loadImage.
 */
package gallery

import app.databinding3.GalleryItemBinding
import app.recycler.BindingAdapter
import app.ui.util.loadImage
import lv.chi.spendo.business.R
import lv.chi.common.ui.gallery.GalleryImage

class GalleryPhotosAdapter(
    photos: List<GalleryImage>,
    private val animate: () -> Unit
) : BindingAdapter<GalleryImage, GalleryItemBinding>() {

    override val layoutId = R.layout.gallery_item

    override fun bind(
        binding: GalleryItemBinding,
        item: GalleryImage
    ) {
        binding.setImage(item)
        binding.imageView.transitionName = item.id
        binding.imageView.loadImage(item.url, item.uri, animate)
    }

    override fun onBindingCreated(binding: GalleryItemBinding) = Unit

    init {
        // Items are set at construction, so the list is present before the first bind.
        setItems(photos)
    }
}
