/*
 * Opens a full-screen pager over a list of gallery images, starting at a chosen index, with a
 * shared-element transition from the tapped view. start packs the images and index into the
 * intent, and onCreate reads them back and builds the pager. The enter transition is postponed
 * until the adapter invokes its lambda. A page-change callback keeps currentPosition up to date,
 * so the shared-element callback can drop the mapping once the user has paged away from the
 * opening image.
 */
package lv.chi.common.ui.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.databinding3.PagerScreenBinding
import gallery.GalleryPhotos
import gallery.GalleryPhotosAdapter
import app.ui2.PageChangeCallback
import lv.chi.spendo.business.R.layout as LayoutIds

class PhotoGalleryActivity : BaseActivity() {

    companion object {
        /**
         * The tapped view's transitionName becomes the shared element name handed to the new
         * activity.
         */
        fun start(activity: Activity, view: View, images: List<GalleryImage>, position: Int) {
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, view.transitionName)
            val intent = Intent(activity, PhotoGalleryActivity::class.java)
            intent.putExtra("photos", GalleryPhotos(images))
            intent.putExtra("pos", position)
            ContextCompat.startActivity(activity, intent, options.toBundle())
        }
    }

    private var initialPosition: Int = 0
    private var currentPosition: Int = 0
    private var images: List<GalleryImage> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setEnterSharedElementCallback(
            object : SharedElementCallback() {
                override fun onMapSharedElements(
                    names: MutableList<String>,
                    sharedElements: MutableMap<String, View>,
                ) {
                    // Skip the shared element transition once the pager has left the opening image
                    if (currentPosition != initialPosition) {
                        names.clear()
                        sharedElements.clear()
                    }
                }
            }
        )

        if (intent == null) {
            finish()
            return
        }

        // A missing extra yields an empty list rather than a crash, so the pager simply shows no
        // pages.
        images = intent.getParcelableExtra<GalleryPhotos>("photos")?.photos ?: emptyList()
        initialPosition = intent.getIntExtra("pos", 0)

        val binding = DataBindingUtil.setContentView<PagerScreenBinding>(this, LayoutIds.review_photos_activity)
        binding.toolbar.setNavigationOnClickListener(this::onCloseClick)
        binding.viewPager.adapter = GalleryPhotosAdapter(images) {
            supportStartPostponedEnterTransition()
        }
        binding.viewPager.registerOnPageChangeCallback(
            PageChangeCallback(onPageSelectedCallback = { position -> currentPosition = position })
        )
        // Runs after the adapter is attached so the jump has pages to land on; for example, pos 2
        // opens the third image.
        binding.viewPager.setCurrentItem(initialPosition)
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        // Holds the enter animation until the adapter calls the lambda passed above, which resumes
        // it.
        supportPostponeEnterTransition()
    }

    private fun onCloseClick(view: View) {
        // Plays the transition in reverse; if the user paged away, the callback above has already
        // cleared the mapping, so no element animates back.
        finishAfterTransition()
    }
}
