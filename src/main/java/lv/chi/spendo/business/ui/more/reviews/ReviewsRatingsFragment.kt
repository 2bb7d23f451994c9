/*
 * Lists reviews from a store whose state stream is subscribed once in onCreate and kept until the
 * fragment is destroyed. Each emitted state is copied into RatingsState, whose observable fields
 * the layout binds to, and its review list goes to the adapter. An error in the state also shows a
 * snackbar whose action calls retry on the store. onStart dispatches a Loading action each time
 * the screen becomes visible. Photo taps come back through ImageClickListener, pass the
 * clickLocked guard and open the gallery at the tapped photo of the matching review.
 */
package lv.chi.spendo.business.ui.more.reviews

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.ReviewsRatingsBinding
import ui.decoration.DividerDecoration
import app.review.images.ImageClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import lv.chi.common.ui.gallery.PhotoGalleryActivity
import lv.chi.spendo.business.R
import app.review.ReadMoreListener
import app.review.ReviewAdapter
import app.review.ReviewListItem
import company.reviews.CompanyReviewsStore as ReviewsViewModel
import app.ui2.HeaderScrollListener
import app.util.FormatText

class ReviewsRatingsFragment : BindingFragment<ReviewsRatingsBinding>(), ImageClickListener, ReadMoreListener {

    /**
     * Bound to the layout through binding.viewModel; reviews keeps the last emitted list so photo
     * taps can be matched to a review by id.
     */
    class RatingsState {
        val galleries = ObservableField<FormatText?>()
        val loading = ObservableBoolean()
        val empty = ObservableBoolean()
        var reviews: List<ReviewListItem> = emptyList()
    }

    override val layoutResId = R.layout.reviews_ratings_fragment

    private lateinit var adapter: ReviewAdapter
    private val ratingsState = RatingsState()
    private val viewModel by viewModel<ReviewsViewModel>()

    // Prevents opening the gallery twice until the screen is resumed again
    private var clickLocked = false

    /**
     * Runs for every emitted state; empty comes from the list alone, so a state with no reviews
     * sets empty to true even while loading is also true.
     */
    private fun onStateChanged(state: ReviewsViewModel.State): Unit = with(ratingsState) {
        reviews = state.reviews
        loading.set(state.loading)
        empty.set(reviews.isEmpty())
        // A state without an error sets galleries back to null, so an old message does not stay
        // shown.
        galleries.set(state.error?.message)
        adapter.submitList(reviews)
        state.error?.let { error ->
            showErrorSnackBar(error) {
                viewModel.retry()
            }
        }
    }

    private fun openPhotoGallery(photoView: View, photoId: String, reviewId: String) {
        // indexOfFirst gives -1 if the clicked review is no longer in the latest list; the tap is
        // then ignored.
        val reviewIndex = ratingsState.reviews.indexOfFirst { it.data.id == reviewId }
        val review = ratingsState.reviews.getOrNull(reviewIndex) ?: run {
            clickLocked = false
            return
        }
        val photos = review.data.images
        val photoIndex = photos.indexOfFirst { it.id == photoId }
        PhotoGalleryActivity.start(requireActivity(), photoView, photos, photoIndex)
    }

    override fun onViewBound(binding: ReviewsRatingsBinding, savedInstanceState: Bundle?) {
        binding.viewModel = ratingsState
        // The adapter is created in onCreate, which runs before the view is bound, so the lateinit
        // field is set by this point.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.recyclerView.addOnScrollListener(HeaderScrollListener(binding.toolbar))
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = getString(R.string.more_reviews_ratings)
    }

    override fun onReadMoreClick() {
        sharedViewModel.logEvent("reviews_expand_clicked")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ReviewAdapter(this, this)
        adapter.setHasStableIds(true)
        // The adapter must exist before subscribing, because onStateChanged submits lists to it.
        // Subscribing in onCreate rather than on view binding keeps one subscription across view
        // recreation.
        viewModel.state().subscribe(::onStateChanged).bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Reviews")
        // Returning from the gallery resumes this fragment, which is where the tap lock is
        // released.
        clickLocked = false
    }

    override fun onStart() {
        super.onStart()
        // Dispatched in onStart, so coming back to a stopped screen asks for data again.
        viewModel.dispatch(ReviewsViewModel.Action.Loading)
    }

    override fun onPhotoClicked(photoView: View, photoId: String, reviewId: String) {
        // Two quick taps: the first sets the lock and opens the gallery, the second returns here
        // until onResume or a missing review clears the lock.
        if (clickLocked) return
        sharedViewModel.logEvent("reviews_photo_clicked")
        clickLocked = true
        openPhotoGallery(photoView, photoId, reviewId)
    }

}
