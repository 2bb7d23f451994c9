/*
 * Sealed parcelable base for feed locations, marked @Keep so shrinkers retain it.
 */
package lv.chi.domain.model.feed

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class FeedLocation : Parcelable
