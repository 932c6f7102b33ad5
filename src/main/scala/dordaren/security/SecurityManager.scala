/*
 * Authenticates users against views in the main bucket and links them to session tokens. Login
 * finds a user by name and checks the password, then stores a new token document and returns the
 * user with that token attached. Token lookup goes from token to user through two view queries,
 * and an API key check turns a key into a validation result.
 */
package dordaren.security

import java.io.IOException
import java.security.NoSuchAlgorithmException

import com.couchbase.client.java.document.JsonDocument
import com.couchbase.client.java.document.json.JsonObject
import com.couchbase.client.java.view.{Stale, ViewQuery}
import org.json4s.JsonAST.{JField, JObject, JString}
import org.json4s.jackson.Serialization.{read, write}
import org.json4s.{DefaultFormats, Extraction, MappingException}
import dordaren.db.CouchbaseHelper._
import dordaren.db.CouchbaseViews._
import dordaren.logging.DordarenLogging
import dordaren.models.{DordarenApiKeyValidation, Token, User}
import dordaren.models.DordarenApiKeyValidation.ApiKeyValidation

class SecurityManager extends DordarenLogging {

  implicit val formats = DefaultFormats

  @throws(classOf[IOException])
  @throws(classOf[IllegalAccessException])
  @throws(classOf[NoSuchAlgorithmException])
  @throws(classOf[MappingException])
  def login(username: String, password: String): Option[User] = {
    val connection = mainBucket

    val vr = connection.query(ViewQuery.from(USERS_DOCUMENT, USERS_AUTH_VIEW).key(username))
    val rows = vr.allRows()
    // Exactly one view row must match the username; zero or several rows, or a wrong password,
    // give None.
    if (rows.size() == 1 && PasswordHasher.matches(password, rows.get(0).value().asInstanceOf[JsonObject])) {
      val matchingUser = rows.get(0)
      val user = read[User](matchingUser.value().toString)
      val token = Token(user.userId, TokenGenerator.generateToken(user.userId))
      // The merge adds a type "token" field alongside the token fields in the stored JSON.
      val tokenJson = Extraction.decompose(token).merge(JObject(JField("type", JString("token"))))
      val content = JsonObject.fromJson(write(tokenJson))
      // The key uses the part after the first underscore of the user id, so "user_42" is stored as
      // "token_42"; an id without an underscore throws here.
      val tokenDoc = JsonDocument.create("token_" + user.userId.split("_")(1), content)
      connection.upsert(tokenDoc)
      user.token = Option(token)
      Option(user)
    }else{
      None
    }
  }

  def userFromToken(token: String): Option[User] = {
    val connection = mainBucket
    // Stale.FALSE refreshes the view index before it answers, so a token just written by login is
    // found at once.
    val vr = connection.query(ViewQuery.from(TOKENS_DOCUMENT, TOKENS_USERS_BY_TOKEN_VIEW).key(token).stale(Stale.FALSE))
    val rows = vr.allRows()
    if (rows.size() == 1) {
      val token = read[Token](rows.get(0).value().toString)
      val v = connection.query(ViewQuery.from(USERS_DOCUMENT, USERS_BY_ID_VIEW).key(token.userId).stale(Stale.FALSE))
      val userRows = v.allRows()
      if (userRows.isEmpty) return None
      val userDoc = userRows.get(0).value().toString
      val user = read[User](userDoc)
      user.token = Some(token)
      Some(user)
    } else {
      None
    }
  }

  def checkApiKey(apiKey: String): ApiKeyValidation = {

    val connection = mainBucket

    val vr = connection.query(ViewQuery.from(USERS_DOCUMENT, USERS_BY_DORDAREN_KEY_VIEW).key(apiKey).stale(Stale.FALSE))
    try {
      // An empty result makes get(0) throw, which the catch turns into InvalidApiKey; when several
      // rows match, the first one is used.
      val matchingUser = vr.allRows().get(0)
      DordarenApiKeyValidation.ValidApiKey(matchingUser.value().toString)
    } catch {
      case exc: Exception => DordarenApiKeyValidation.InvalidApiKey
    }

  }

}

object SecurityManager {
  val AUTHORIZATION_TOKEN_NAME = "Authorization"
}
