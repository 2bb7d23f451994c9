package ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Size applied to icons whose painter has no usable intrinsic size.
private val IconSizeModifier = m0.e0_2.t(h1.f_2.Y0, o2.g_2.m(24))

/**
 * Icon component drawing a painter.
 *
 * @param painter painter drawn as the icon
 * @param contentDescription accessibility description; when null no semantics are added
 * @param modifier modifier for the icon
 * @param tint by default the content color with the content alpha applied; an unspecified color draws without a color filter
 */
@Composable
fun PainterIcon(
    painter: p1.b_2,
    contentDescription: String?,
    modifier: h1.f_2 = h1.f_2.Y0,
    tint: Long = m1.a0_2.o(LocalContentColor.current.y(), LocalContentAlpha.current, 0.0f, 0.0f, 0.0f, 14, null),
) {
    val semanticsModifier = if (contentDescription != null) {
        // Keyed on the description, so the semantics lambda is rebuilt only when the text changes.
        val properties = remember(contentDescription) {
            { receiver: c2.w_2 ->
                c2.u_2.u(receiver, contentDescription)
                c2.u_2.z(receiver, c2.h_2.b.c())
            }
        }
        // Semantics are added only when a description is given; a null description leaves the icon
        // without them.
        c2.p.b(h1.f_2.Y0, false, properties, 1, null)
    } else {
        h1.f_2.Y0
    }
    // An unspecified tint skips the color filter entirely, so the painter keeps its own colors.
    val colorFilter = if (m1.a0_2.q(tint, m1.a0_2.b.i())) {
        null
    } else {
        m1.b0_2.a_2.b(m1.b0_2.b, tint, 0, 2, null)
    }
    val contentScale = x1.c_2.a.a()
    m0.c_2.a(
        j1.n_2.b(
            m1.e0_2.d(modifier).applyIconSize(painter),
            painter,
            false,
            null,
            contentScale,
            0.0f,
            colorFilter,
            22,
            null,
        ).F(semanticsModifier)
    )
}

/**
 * Icon component drawing a vector image.
 *
 * @param imageVector vector image drawn as the icon
 * @param contentDescription accessibility description; when null no semantics are added
 * @param modifier modifier for the icon
 * @param tint by default the content color with the content alpha applied; an unspecified color draws without a color filter
 */
@Composable
fun VectorIcon(
    imageVector: q1.d_2,
    contentDescription: String?,
    modifier: h1.f_2 = h1.f_2.Y0,
    tint: Long = m1.a0_2.o(LocalContentColor.current.y(), LocalContentAlpha.current, 0.0f, 0.0f, 0.0f, 14, null),
) {
    // Delegates to PainterIcon, so vector icons follow the same tint, semantics and sizing rules.
    PainterIcon(painter = q1.s_2.b(imageVector), contentDescription = contentDescription, modifier = modifier, tint = tint)
}

// Applies the default icon size when the painter's intrinsic size is unspecified or infinite.
private fun h1.f_2.applyIconSize(painter: p1.b_2): h1.f_2 {
    return this.F(
        if (l1.l_2.f(painter.h(), l1.l_2.b.a()) || painter.h().isInfiniteSize()) {
            IconSizeModifier
        } else {
            h1.f_2.Y0
        }
    )
}

/**
 * Both width and height must be infinite, so a painter with only one infinite side keeps its
 * intrinsic size.
 */
private fun Long.isInfiniteSize(): Boolean = l1.l_2.i(this).isInfinite() && l1.l_2.g(this).isInfinite()
