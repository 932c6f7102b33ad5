/*
 * Pairs a user id with the auth token issued to it at login.
 */
package dordaren.models

@SerialVersionUID(85L)
case class Token(userId: String, authToken: String) extends Serializable
