/*
 * Shows up to four avatars in a row, plus a "+N" label for any extra people. setAvatars fills the
 * four inflated AvatarView slots in list order, hides the slots it has no data for, and derives
 * the label from how many entries go past four.
 */
package lv.chi.common.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding3.ItemAvatarsBinding
import kotlin.math.max

class AvatarLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToParent true, so the avatar layout becomes this frame's child and the
     * binding's views are ready for setAvatars.
     */
    private val binding = ItemAvatarsBinding.inflate(LayoutInflater.from(context), this, true)
    private val avatarViews = listOf(
        binding.avatarFirst,
        binding.avatarSecond,
        binding.avatarThird,
        binding.avatarFourth
    )

    @SuppressLint("SetTextI18n")
    fun setAvatars(avatars: List<AvatarLineData>) {
        // Slot i is shown only if the list has an entry at index i. With 2 avatars, slots 0 and 1
        // are filled and slots 2 and 3 are gone.
        repeat(4) {
            if (avatars.size > it) {
                avatarViews[it].apply {
                    visibility = VISIBLE
                    setAvatar(avatars[it].url)
                    setName(avatars[it].firstName, avatars[it].lastName)
                }
            } else {
                avatarViews[it].visibility = GONE
            }
        }

        // With 6 avatars restSize is 2 and the label reads "+2". With 3 avatars, max keeps it at 0
        // and the label is hidden.
        val restSize = max(0, avatars.size - 4)
        if (restSize > 0) {
            binding.label.apply {
                visibility = VISIBLE
                text = "+$restSize"
            }
        } else {
            binding.label.visibility = GONE
        }
    }

    data class AvatarLineData(
        val firstName: String,
        val lastName: String,
        val url: String?
    )
}
