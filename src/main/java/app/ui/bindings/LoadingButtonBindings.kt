/*
 * Binds a string resource or a FormatText to a LoadingButtonView's text, and clears the text to an
 * empty string when the bound value is null.
 */
package app.ui.bindings

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter

import app.util.FormatText
import lv.chi.common.ui.views.LoadingButtonView

@BindingAdapter("buttonTextRes")
fun setTextRes(view: LoadingButtonView, @StringRes textRes: Int?) {
    textRes?.let {
        view.setText(it)
    } ?: run {
        view.setText("")
    }
}

@BindingAdapter("buttonText")
fun setButtonText(view: LoadingButtonView, text: FormatText?) {
    text?.let {
        view.setText(it)
    } ?: run {
        view.setText("")
    }
}
