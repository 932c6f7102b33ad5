package dordaren.exceptions

/**
 * Custom generic exception class.
 */
class DordarenException(message: String, cause: Throwable)
    extends Exception(message, cause) {
  def this(message: String) = this(message, null)
}
