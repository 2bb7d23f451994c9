/*
 * Loads an image from the intent's data Uri, turns it upright using its EXIF orientation and shows
 * it in a crop view. On the crop action it writes the cropped bitmap as a JPEG into the cache
 * directory and returns that file's Uri as the result. Loading and saving are Rx Singles
 * subscribed on io2() and observed on mainThread2(), while loadingState drives the layout's
 * loading binding. A failed load or save shows a toast and finishes. CropContract starts the
 * activity with a Uri and reads back the cropped Uri or null.
 */
package lv.chi.common.ui.images

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.exifinterface.media.ExifInterface
import app.base.BaseActivity
import com.canhub.cropper.CropImageView
import app.databinding3.CropBinding
import io.reactivex.Single
import androidx.activity.result.contract.ActivityResultContract
import org.koin.android.ext.android.inject
import lv.chi.spendo.business.R.string as ErrorStrings
import lv.chi.spendo.business.R.layout as LayoutIds
import app.rx2.SchedulerProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

class CropActivity : BaseActivity() {

    private val cropViewModel: SchedulerProvider by inject()

    /**
     * Passed into the layout through setOptions. It is true while a load or save is pending, and
     * false once the bitmap is bound or loading fails.
     */
    private val loadingState = LoadingState()

    // region Activity methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<CropBinding>(this, LayoutIds.image_crop_activity)

        binding.setOptions(loadingState)

        loadingState.loading.set(true)

        val disposable = bitmapFromIntent2().subscribeOn(cropViewModel.io2())
            .observeOn(cropViewModel.mainThread2())
            .subscribe(
                { bitmap -> bindCropView(binding, bitmap) },
                { e -> onLoadError(e) })
        addDisposable(disposable)

        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            applyWindowInsets(binding, insets)
        }

        // Cancelled is the default result, so finishing through cancel, back or any error path
        // makes CropContract.parseResult return null; only returnResult replaces it.
        setResult(Activity.RESULT_CANCELED)

        // These flags lay content out behind the status bar, which is why applyWindowInsets moves
        // cropButton down by the top inset.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    // endregion

    private fun bitmapFromIntent2(): Single<Bitmap> =
        Single.defer { loadIntentUri() }
            .flatMap { uri -> loadOrientedBitmap(uri) }

    /**
     * A missing intent or data Uri becomes an error Single, which ends in onLoadError;
     * bitmapFromIntent2 wraps this in defer so the intent is read at subscription time.
     */
    private fun loadIntentUri() = intent
        ?.data
        ?.let { uri -> Single.just(uri) }
        ?: Single.error(IllegalArgumentException("No image in intent"))

    /**
     * Orientation and pixels are read from two separate streams of the same Uri; zip waits for
     * both and fails if either one fails.
     */
    private fun loadOrientedBitmap(uri: Uri) =
        Single.zip(
            readOrientation(uri),
            loadBitmap(uri)
        ) { orientation, bitmap ->
            orientBitmap(orientation, bitmap)
        }

    private fun orientBitmap(orientation: Int, bitmap: Bitmap) =
        rotateBitmap(orientation, bitmap)

    /**
     * The millisecond timestamp gives each save its own file name in cacheDir.
     */
    private fun createAvatarFile() =
        File(
            cacheDir,
            "avatar_${System.currentTimeMillis()}.jpg"
        )

    private fun cropImage(cropView: CropImageView) {
        loadingState.loading.set(true)

        // A null cropped bitmap skips the save chain and goes straight to the error toast;
        // otherwise the JPEG write runs on io2() and its Uri or error is handled on mainThread2().
        cropView.getCroppedImage(0, 0)
            ?.let { bitmap -> saveBitmap(bitmap) }
            ?.subscribeOn(cropViewModel.io2())
            ?.observeOn(cropViewModel.mainThread2())
            ?.subscribe(
                { uri -> handleCropResult(uri) },
                { e -> handleCropError(e) }
            )
            ?: showErrorAndFinish(ErrorStrings.crop_failed)
    }

    private fun handleCropResult(uri: Uri) = returnResult(uri)

    private fun handleCropError(e: Throwable) {
        Timber.e(e)
        showErrorAndFinish(ErrorStrings.crop_failed)
    }

    private fun showErrorAndFinish(messageRes: Int) {
        Timber.e("Failed to crop image")

        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()

        finish()
    }

    private fun returnResult(uri: Uri) {
        setResult(Activity.RESULT_OK, Intent().setData(uri))

        finish()
    }

    private fun loadBitmap(uri: Uri) = Single.fromCallable { readBitmap(uri) }

    private fun readBitmap(uri: Uri): Bitmap {
        val options = BitmapFactory.Options()

        // Decodes at half the width and height, so a 4000x3000 photo becomes 2000x1500, a quarter
        // of the pixels.
        options.inSampleSize = 2

        // Both an unopenable stream and a failed decode fall through to the elvis and throw
        // IOException, which fails the zipped Single.
        return contentResolver.openInputStream(uri)
            ?.use { imageStream ->
                BitmapFactory.decodeStream(imageStream, null, options)
            }
            ?: throw IOException("No image found")
    }

    private fun readOrientation(uri: Uri) =
        Single.fromCallable { readExifOrientation(uri) }

    /**
     * When the stream can't be opened or the tag is absent, ORIENTATION_NORMAL is used, which maps
     * to 0 degrees and leaves the bitmap as it is.
     */
    private fun readExifOrientation(uri: Uri) =
        contentResolver.openInputStream(uri)
            ?.let { inputStream -> ExifInterface(inputStream) }
            ?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            ?: ExifInterface.ORIENTATION_NORMAL

    private fun bindCropView(binding: CropBinding, bitmap: Bitmap) {
        loadingState.loading.set(false)

        binding.cropView.setImageBitmap(bitmap)
        // Listeners are attached only after a bitmap is bound, so neither button acts during the
        // initial load.
        binding.loadingButton.setOnClickListener { cropBtn -> onCropClick(binding, cropBtn) }
        binding.cropButton.setOnClickListener { cropBtn -> onCancelClick(cropBtn) }
    }

    private fun onCropClick(binding: CropBinding, v: View) =
        cropImage(binding.cropView)

    private fun onCancelClick(v: View) = finish()

    private fun onLoadError(e: Throwable) {
        loadingState.loading.set(false)

        showErrorAndFinish(ErrorStrings.crop_failed)
    }

    /**
     * Returns the insets unchanged and only sets cropButton's top margin to the top system inset,
     * so a 24 px status bar gives a 24 px margin. Reassigning layoutParams makes the new margin
     * take effect.
     */
    private fun applyWindowInsets(
        binding: CropBinding,
        windowInsets: WindowInsets
    ) = windowInsets.also {
        // add status bar margin to the top
        binding.cropButton
            .layoutParams
            .let { layoutParams -> layoutParams as ViewGroup.MarginLayoutParams }
            .also { layoutParams -> layoutParams.topMargin = windowInsets.systemWindowInsetTop }
            .also { layoutParams -> binding.cropButton.layoutParams = layoutParams }
    }

    /**
     * Only the three plain rotations are mapped; mirrored or transposed EXIF values fall to 0 and
     * get no rotation.
     */
    private fun orientationToDegrees(orientation: Int) = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    private fun rotateBitmap(orientation: Int, bitmap: Bitmap): Bitmap {
        val degrees = orientationToDegrees(orientation)

        if (degrees == 0) {
            return bitmap
        }

        // A 90 or 270 degree turn swaps the dimensions, so 2000x1500 becomes 1500x2000; the true
        // argument turns on filtering.
        val matrix = Matrix().apply {
            postRotate(degrees.toFloat())
        }

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        ) ?: bitmap
    }

    private fun saveBitmap(bitmap: Bitmap) = Single.fromCallable { writeBitmapToFile(bitmap) }

    private fun writeBitmapToFile(bitmap: Bitmap): Uri =
        createAvatarFile()
            .run {
                // Quality 100 is the highest JPEG setting; use closes and flushes the stream
                // before the Uri is built.
                BufferedOutputStream(FileOutputStream(this)).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }

                Uri.fromFile(this)
            }

    // region Contract

    class CropContract : ActivityResultContract<Uri, Uri?>() {

        override fun createIntent(context: Context, input: Uri) =
            Intent(context, CropActivity::class.java)
                .setData(input)

        /**
         * Any result other than RESULT_OK, or a missing intent, yields null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.data
    }

    // endregion

    class LoadingState {
        val loading = ObservableBoolean(false)
    }
}
