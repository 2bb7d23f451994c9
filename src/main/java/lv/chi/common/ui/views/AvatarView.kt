/*
 * Shows one avatar as an image or as initials on a tint. Its data binding variables imageUrl,
 * title, tintColor and textColor drive the layout. setName derives the initials and picks both
 * colors from AvatarPalette, while setAvatar only sets the image address.
 */
package lv.chi.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding3.MediaTextBinding
import lv.chi.spendo.business.R
import ui.decoration.AvatarPalette

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = DataBindingUtil.inflate<MediaTextBinding>(
        LayoutInflater.from(context),
        R.layout.view_avatar,
        this,
        true
    )

    init {
        // Starts with both colors at zero, the same state setName leaves for a blank name.
        binding.tintColor = 0
        binding.textColor = 0
    }

    fun setName(firstName: String?, lastName: String?) {
        // Takes the first character of each trimmed name. "Anna" and "Ozols" give "AO", null and
        // "Ozols" give "O", and two nulls or blanks give an empty title.
        val title = ((firstName?.trim()?.take(1) ?: "") + (lastName?.trim()?.take(1) ?: "")).trim()
        if (title.isBlank()) {
            binding.tintColor = 0
            binding.textColor = 0
            binding.title = ""
        } else {
            // Both colors are looked up from the initials string, so the same initials always get
            // the same palette pair.
            val tint = AvatarPalette.getSecondaryForInitials(context, title)
            val textColor = AvatarPalette.getPrimaryColorForInitials(context, title)
            binding.tintColor = tint
            binding.textColor = textColor
            binding.title = title
        }
    }

    fun setAvatar(url: String?) {
        // A blank address becomes null, so the layout sees a single empty value for both null and
        // blank input.
        binding.imageUrl = url?.let { if (it.isBlank()) null else it }
    }
}
