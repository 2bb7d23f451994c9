package app.mapper

/**
 * Devuelve el texto que sigue a [prefix] si la cadena empieza por él; si no, null.
 */
fun String.removePrefixOrNull(prefix: String): String? =
    if (startsWith(prefix)) removePrefix(prefix) else null
