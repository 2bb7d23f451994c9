package app.option

/**
 * One shared instance, typed Option<Nothing> so it can stand in for any Option<T>.
 */
object NoneOption : Option<Nothing>() {

    override fun getOrNull(): Nothing? = null

    override fun getOrThrow(): Nothing = throw NoSuchElementException("No value present")

    override fun toString(): String = "None"
}
