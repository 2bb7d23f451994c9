/*
 * Lets the user pick an avatar photo during phone sign-in and hands it to a view model for saving.
 * The floating button opens a two-choice dialog. Both the camera and the system content picker
 * return a Uri, and every such Uri passes through the crop screen. Only a cropped result is stored
 * in the bound AvatarState. Saving turns that Uri into an ImageRequest and dispatches it, and the
 * view model's state stream then drives the busy flag, an error snackbar with retry, and
 * completion. Back, skip and a finished save all end by calling the host activity's onStarted.
 */
package lv.chi.auth.ui.avatar

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import lv.chi.spendo.business.R.layout as LayoutIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.AvatarBinding
import app.auth.PhoneAuthCallback
import hk.AvatarViewModel
import lv.chi.spendo.business.R.layout as CommonLayoutIds
import lv.chi.spendo.business.R.string as CommonStringIds
import app.media.SourceInput as ImageRequest
import app.databinding3.TextPairBinding
import lv.chi.common.ui.images.CropActivity
import lv.chi.common.ui.images.ImageCaptureActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.BindingFragment
import timber.log.Timber

class AvatarFragment : BindingFragment<AvatarBinding>() {
    override val layoutId = LayoutIds.fragment_avatar
    /**
     * This is a field of the fragment rather than of the view, so a chosen photo and the flags
     * outlive view recreation while the fragment lives. onViewBound binds it to the layout.
     */
    private val state = AvatarState()
    private val viewModel by viewModel<AvatarViewModel>()
    /**
     * All three launchers are registered as field initializers because the Activity Result API
     * requires registration while the fragment is being created. Results are routed to the
     * handlers below.
     */
    private val cameraLauncher =
        registerForActivityResult(ImageCaptureActivity.ImageCaptureContract()){ onCameraResult(it) }
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ::onGalleryResult)
    private val cropLauncher =
        registerForActivityResult(CropActivity.CropContract()) { onCropResult(it) }
    /**
     * Assigned in onAttach, so reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: PhoneAuthCallback

    override fun onViewBound(binding: AvatarBinding, savedInstanceState: Bundle?) {
        binding.avatarFragment = state
        binding.avatarBack.setOnClickListener { onCancelClick() }
        binding.cancelButton.setOnClickListener { onSkipClick() }
        binding.progressButton.setOnClickListener { onSaveClick() }
        binding.fab.setOnClickListener { onChooseClick() }
        binding.avatarBack.applyTopMargin()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host activity does not implement PhoneAuthCallback, because the
        // cancel, skip and finished paths all report through it.
        listener =
            activity as? PhoneAuthCallback ?: throw ClassCastException("$activity must implement ${PhoneAuthCallback::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate rather than onViewBound means events are observed once per
        // fragment instance, not once per view.
        viewModel.state().subscribe(::onStateChanged).bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "AvatarInput")
    }

    /**
     * A null Uri is ignored. Otherwise the captured photo must go through cropping before it can
     * become the selection.
     */
    private fun onCameraResult(uri: Uri?) {
        uri?.let {
            cropLauncher.launch(it)
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        uri?.let {
            cropLauncher.launch(it)
        }
    }

    /**
     * Only a non-null crop result marks a photo as selected. A null result leaves any earlier
     * selection in place.
     */
    private fun onCropResult(uri: Uri?) {
        uri?.let {
            state.selectedFlag.set(true)
            state.photoUri.set(it)
        }
    }

    /**
     * A finished event calls onStarted, but the same event's loading flag and error are still
     * applied afterwards. The snackbar's retry action calls viewModel.retry.
     */
    private fun onStateChanged(event: AvatarViewModel.AvatarViewModelEvent) {
        if (event.finished) {
            listener.onStarted()
        }
        state.busyFlag.set(event.loading)
        event.error?.let { showErrorSnackBar(it) { viewModel.retry() } }
    }

    private fun openGallery() {
        try {
            galleryLauncher.launch("image/*")
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), CommonStringIds.no_gallery_app, Toast.LENGTH_SHORT).show()
            Timber.e("No gallery app installed to take the photo")
        }
    }

    // Lets the user pick between taking a photo and choosing one from the gallery
    private fun showPickerDialog() {
        // The dialog is created before its content is inflated so that both click handlers can
        // capture it and dismiss it after a choice.
        val dialog = MaterialAlertDialogBuilder(requireContext()).create()
        // Inflated without a parent and not attached, because setView hands the root to the
        // dialog.
        val view = DataBindingUtil.inflate<TextPairBinding>(
            LayoutInflater.from(requireContext()), CommonLayoutIds.image_picker_dialog, null, false
        )
        with(view) {
            firstText.setOnClickListener { onCameraChosen(dialog, it) }
            secondText.setOnClickListener { onGalleryChosen(dialog, it) }
        }
        dialog.setView(view.root)
        dialog.show()
    }

    private fun onChooseClick() {
        showPickerDialog()
    }

    private fun onCancelClick() {
        sharedViewModel.logEvent("avatar_cancel")
        listener.onStarted()
    }

    private fun onSkipClick() {
        sharedViewModel.logEvent("avatar_skipped")
        listener.onStarted()
    }

    /**
     * Does nothing until a cropped photo exists. With one, it logs the event and dispatches
     * SaveRequested, and completion arrives later as a finished state event.
     */
    private fun onSaveClick() {
        state.photoUri.get()?.let {
            sharedViewModel.logEvent("avatar_added")
            val request = ImageRequest.create(requireContext(), it)
            viewModel.dispatch(AvatarViewModel.Action.SaveRequested(request))
        }
    }

    private fun onCameraChosen(dialog: AlertDialog, v: View) {
        // Unit is the input because the capture contract takes no argument. The dialog closes
        // immediately, and the photo arrives in onCameraResult.
        cameraLauncher.launch(Unit)
        dialog.dismiss()
    }

    private fun onGalleryChosen(dialog: AlertDialog, v: View) {
        openGallery()
        dialog.dismiss()
    }

    // Observable values bound to the avatar layout
    class AvatarState {
        val busyFlag = ObservableBoolean()
        val selectedFlag = ObservableBoolean()
        val photoUri = ObservableField<Uri>()
    }
}
