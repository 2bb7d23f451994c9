/*
 * Defines two singleton authorization failures, Invalid and Missing, which a when over the sealed
 * type covers exhaustively.
 */
package lv.chi.domain.session

sealed class AuthorizationException : Exception() {
    object Invalid : AuthorizationException()
    object Missing : AuthorizationException()
}
