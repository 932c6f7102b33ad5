/*
 * User model with Couchbase-backed login, token lookup and logout. login finds the user by
 * username through a view and checks the password hash. It then upserts a token document keyed by
 * the part of the user id after its first underscore. userInfo maps a token back to its user
 * through another view, and logout deletes that token document.
 */
package dordaren.models

import com.couchbase.client.java.document.JsonDocument
import com.couchbase.client.java.document.json.JsonObject
import com.couchbase.client.java.view.{Stale, ViewQuery}
import org.json4s.DefaultFormats
import org.json4s.jackson.Serialization

import dordaren.db.{CouchbaseViews, CouchbaseHelper}
import dordaren.security.{PasswordHasher, TokenGenerator}

@SerialVersionUID(65L)
case class User(userId: String
                , username: String
                , role: String
                , dordarenKey: Option[String]
                , var token: Option[Token]) extends CouchbaseModel {

  override def getType: String = "user"
  override def syncWithDb: Boolean = false

  /**
   * Mutates the case class's var, and token takes part in equals and hashCode.
   */
  def setToken(token: Token) = this.token = Some(token)
  def getToken: String = token.map(x=> x.authToken).orNull
  def logout(): Boolean = {
    val connection = CouchbaseHelper.mainBucket
    // The key matches the one login writes, so "user_42" removes "token_42". An id with no
    // underscore throws here.
    connection.remove(s"token_${userId.split("_")(1)}")
    return true
  }
}

object User {
  implicit val formats = DefaultFormats

  def userInfo(authToken: String): Option[User] = {
    val connection = CouchbaseHelper.mainBucket
    val vr = connection.query(
      ViewQuery.from(CouchbaseViews.TOKENS_DOCUMENT, CouchbaseViews.TOKENS_USERS_BY_TOKEN_VIEW)
        .key(authToken)
        .stale(Stale.FALSE));

    val rows = vr.allRows()
    // Only exactly one matching row is accepted. Zero or duplicate token rows yield None.
    rows.size() match {
      case 1 => {
        val token = Serialization.read[Token](rows.get(0).value().toString)
        val userDoc = connection.get(token.userId)
        // A token whose user document no longer exists yields None.
        if (userDoc == null) return None
        val user = Serialization.read[User](userDoc.content().toString())
        user.setToken(token)
        Some(user)
      }
      case _ => None
    }
  }

  def login(username: String, password: String): Option[User] = {
    val connection = CouchbaseHelper.mainBucket
    //executes the "auth" view query with the username; the password is checked against its hash
    val vr = connection.query(
      ViewQuery.from(CouchbaseViews.USERS_DOCUMENT, CouchbaseViews.USERS_AUTH_VIEW)
        .key(username)
    )
    //view row result
    val rows = vr.allRows
    rows.size() match {
      // The hash check runs only when exactly one row matches the username. No match, duplicates
      // or a wrong password yield None.
      case 1 if PasswordHasher.matches(password, rows.get(0).value().asInstanceOf[JsonObject]) => {
        val matchingUser = rows.get(0)
        val user = Serialization.read[User](matchingUser.value().toString)
        val token = Token(user.userId, TokenGenerator.generateToken(user.userId))
        // Merges a "type": "token" field into the serialized Token before storing it.
        val tokenJson = org.json4s.Extraction.decompose(token) merge
          org.json4s.JsonAST.JObject(org.json4s.JsonAST.JField("type", org.json4s.JsonAST.JString("token")))
        val content = com.couchbase.client.java.document.json.JsonObject.fromJson(Serialization.write(tokenJson))
        val tokenDoc = JsonDocument.create(s"token_${user.userId.split("_")(1)}", content)
        // Upsert overwrites any earlier token document for this user, so each user keeps one
        // stored token.
        connection.upsert(tokenDoc)
        user.token = Option(token)
        Option(user)
      }
      case _ => None
    }

  }
}
