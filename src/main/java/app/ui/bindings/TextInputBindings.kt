/*
 * Sets or clears a TextInputLayout's error, where a null FormatText removes the error.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter

import com.google.android.material.textfield.TextInputLayout

import app.util.FormatText

@BindingAdapter("errorText")
fun setErrorText(view: TextInputLayout, text: FormatText?) {
    view.error = text?.resolve(view.context)
}
