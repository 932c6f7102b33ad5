package dordaren.security

import java.security.{MessageDigest, SecureRandom}
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

import com.couchbase.client.java.document.json.JsonObject

/**
 * Hashes the password a user document stores in "passwordHash": PBKDF2 with HMAC-SHA256 over a
 * random salt, as "salt:hash" in Base64
 */
object PasswordHasher {
  private val iterations = 600000
  private val random = new SecureRandom()

  /** The value to store in a new or changed user document */
  def hash(password: String): String = {
    val salt = new Array[Byte](16)
    random.nextBytes(salt)
    s"${Base64.getEncoder.encodeToString(salt)}:${Base64.getEncoder.encodeToString(derive(password, salt))}"
  }

  /** Whether the password is the one whose hash the user's "passwordHash" holds */
  def matches(password: String, user: JsonObject): Boolean = {
    val Array(salt, hash) = user.getString("passwordHash").split(":").map(Base64.getDecoder.decode)
    MessageDigest.isEqual(hash, derive(password, salt))
  }

  private def derive(password: String, salt: Array[Byte]): Array[Byte] =
    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
      .generateSecret(new PBEKeySpec(password.toCharArray, salt, iterations, 256)).getEncoded
}
