/*
 * Wraps a reducer's failure, naming the state and action in its message.
 */
package com.freeletics.rxredux

public class ReducerException(
  state: Any,
  action: Any,
  cause: Throwable
) : RuntimeException(
    "Exception was thrown by reducer, state = '$state', action = '$action'",
    cause
)
