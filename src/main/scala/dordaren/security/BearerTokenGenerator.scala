package dordaren.security

import java.io.UnsupportedEncodingException
import java.security.{MessageDigest, NoSuchAlgorithmException, SecureRandom}

/** Generates bearer tokens: a SHA digest over a prefix, a random value and the time, as hex */
class BearerTokenGenerator {
  private val random = new SecureRandom()

  @throws(classOf[UnsupportedEncodingException])
  @throws(classOf[NoSuchAlgorithmException])
  def generateSHAToken(prefix: String): String = {
    val digest = MessageDigest.getInstance("SHA-256")
    val seed = s"$prefix${random.nextLong()}${System.nanoTime()}"
    digest.digest(seed.getBytes("UTF-8")).map("%02x".format(_)).mkString
  }
}
