/*
 * Sealed result of an API key check: either a valid key carrying its user id, or the single
 * invalid case.
 */
package dordaren.models

private[dordaren] object DordarenApiKeyValidation {

  private[dordaren] sealed trait ApiKeyValidation extends Serializable
  @SerialVersionUID(200L)
  private[dordaren] case class ValidApiKey(userId: String) extends ApiKeyValidation
  @SerialVersionUID(201L)
  private[dordaren] case object InvalidApiKey extends ApiKeyValidation

}
