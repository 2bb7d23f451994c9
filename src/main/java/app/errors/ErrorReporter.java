/*
 * Forwards each reported error and its source unchanged to ErrorLogger.log.
 */
package app.errors;

public final class ErrorReporter {
  public static final void reportError(ErrorSource<?> source, Throwable error) {
    ErrorLogger.log(source, error);
  }
}
