/*
 * Exercises login, token lookup, API-key checks and logout through SecurityManager and User,
 * against the users loaded into the shared server.
 */
package dordaren.security

import org.junit.Assert._
import org.junit.{Before, Test}

import dordaren.db.{CouchbaseHelper, MockCouchbase}
import dordaren.models.DordarenApiKeyValidation.{InvalidApiKey, ValidApiKey}
import dordaren.models.User

class SecurityManagerTest {
  private val security = new SecurityManager

  @Before def server(): Unit = MockCouchbase.ready

  @Test def loginStoresATokenOnlyForTheRightPassword(): Unit = {
    // Both login functions go through the same assertions, so each must return the user and write
    // its token under the id token_1.
    val logins = Seq[(String, String) => Option[User]](security.login, User.login)
    for (login <- logins) {
      val user = login("alice", "wonderland").get
      assertEquals(("user_1", "alice", "admin", Some("key-alice")),
        (user.userId, user.username, user.role, user.dordarenKey))
      val stored = CouchbaseHelper.mainBucket.get("token_1").content()
      assertEquals("token", stored.getString("type"))
      assertEquals("user_1", stored.getString("userId"))
      // The stored token matches the latest login, so a second login for the same user replaces
      // the record written by the first.
      assertEquals(user.getToken, stored.getString("authToken"))

      assertEquals(None, login("alice", "guess"))
      val storedHash = CouchbaseHelper.mainBucket.get("user_1").content().getString("passwordHash")
      // Passing the stored hash as the password must fail, so the hash is never accepted in place
      // of the password.
      assertEquals(None, login("alice", storedHash))
    }
  }

  @Test def tokensResolveToTheirUser(): Unit = {
    val token = security.login("bob", "builder").get.getToken
    for (lookUp <- Seq[String => Option[User]](security.userFromToken, User.userInfo)) {
      val user = lookUp(token).get
      assertEquals("user_2", user.userId)
      assertEquals(token, user.getToken)
      // An unknown token gives None rather than an error.
      assertEquals(None, lookUp("no-such-token"))
    }
  }

  @Test def apiKeysNameTheirUser(): Unit = {
    assertEquals(ValidApiKey("user_1"), security.checkApiKey("key-alice"))
    assertEquals(InvalidApiKey, security.checkApiKey("key-nobody"))
  }

  @Test def logoutEndsTheToken(): Unit = {
    val user = security.login("bob", "builder").get
    assertTrue(user.logout())
    assertEquals(None, security.userFromToken(user.getToken))
  }
}
