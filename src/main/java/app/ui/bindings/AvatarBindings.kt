/*
 * Binds avatar URL, title and subtitle to an AvatarView; with requireAll false, any unset
 * attribute arrives as null.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import lv.chi.common.ui.views.AvatarView

@BindingAdapter(
    value = ["avatarUrl", "avatarTitle", "avatarSubtitle"], requireAll = false
)
fun bindAvatar(avatarView: AvatarView, avatar: String?, title: String?, subtitle: String?) {
    avatarView.setAvatar(avatar)
    avatarView.setName(title, subtitle)
}
