package ui.decoration

/**
 * Padding provider that ignores both view types and returns the fixed size.
 */
internal class FixedPaddingFirst(private val paddingSize: Int) : (Int, Int) -> Int {
    override fun invoke(viewType: Int, next: Int): Int {
        return paddingSize
    }
}
