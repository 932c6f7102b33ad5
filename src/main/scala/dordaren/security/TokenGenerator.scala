/*
 * Holds one shared BearerTokenGenerator and exposes its SHA token generation for a user id through
 * a single static method.
 */
package dordaren.security

import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

object TokenGenerator {
  private val generator = new BearerTokenGenerator
  @throws(classOf[UnsupportedEncodingException])
  @throws(classOf[NoSuchAlgorithmException])
  def generateToken(user: String): String = generator.generateSHAToken(user)
}
