/*
 * Wraps a button that has a loading state. Text set during loading is kept in pendingText and
 * shown once progress ends, and clicks are dropped while loading.
 */
package lv.chi.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding3.ButtonBinding
import app.util.FormatText
import lv.chi.spendo.business.R

class LoadingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = DataBindingUtil.inflate<ButtonBinding>(
        LayoutInflater.from(context),
        R.layout.view_loading_button,
        this,
        true
    )

    private var loading = false
    private var pendingText = ""

    /**
     * Only the inner button's enabled state changes. super is not called, so the frame keeps its
     * own state.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // loading is read at click time, so a listener set before progress starts is still blocked
        // during it.
        binding.button.setOnClickListener { if (!loading) l?.onClick(it) }
    }

    fun setProgress(inProgress: Boolean) {
        loading = inProgress
        // The text is blanked while loading, and the last setText value comes back when loading
        // ends.
        binding.text = if (inProgress) "" else pendingText
        binding.loading = inProgress
    }

    fun setText(text: String) {
        pendingText = text
        // binding.loading is a nullable Boolean. Before the first setProgress it is null, which
        // counts as not loading.
        if (binding.loading != true) {
            binding.text = text
        }
    }

    /**
     * text is a string resource id, resolved with the view's context.
     */
    fun setText(text: Int) {
        setText(context.getString(text))
    }

    fun setText(text: FormatText) {
        setText(text.resolve(context))
    }
}
