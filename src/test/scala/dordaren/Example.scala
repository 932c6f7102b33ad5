/*
 * Runs the library as a caller would: it starts the in-JVM server, initializes the client with
 * both buckets, names the main and history buckets, and loads users. It then logs in, resolves the
 * token, checks API keys and logs out, before closing everything down in reverse order.
 */
package dordaren

import dordaren.db.{Couchbase, CouchbaseHelper, MockCouchbase}
import dordaren.models.User
import dordaren.security.SecurityManager

/** The library as a caller uses it, against CouchbaseMock started in this JVM */
object Example {
  def main(args: Array[String]): Unit = {
    // The host's part: a server with the design documents and two users
    val mock = MockCouchbase.start()

    // Must come after start(), which sets the bootstrap ports the client connects to.
    Couchbase.initialize(Seq("localhost"), MockCouchbase.buckets)
    CouchbaseHelper.setMainBucketName(MockCouchbase.mainBucket.name)
    CouchbaseHelper.setHistoryBucketName(MockCouchbase.historyBucket.name)
    // The bucket names must be set first, since this writes through CouchbaseHelper.mainBucket.
    MockCouchbase.loadData(CouchbaseHelper.mainBucket)
    println(s"main bucket: ${CouchbaseHelper.mainBucket.name}, history bucket: ${CouchbaseHelper.historyBucket.name}")

    val security = new SecurityManager
    val user = security.login("alice", "wonderland")
    println(s"login alice with her password: $user")
    println(s"login alice with a wrong password: ${security.login("alice", "guess")}")
    val token = user.get.getToken
    println(s"userFromToken: ${security.userFromToken(token)}")
    println(s"User.userInfo: ${User.userInfo(token)}")
    println(s"checkApiKey(key-alice): ${security.checkApiKey("key-alice")}")
    println(s"checkApiKey(key-nobody): ${security.checkApiKey("key-nobody")}")
    println(s"logout: ${user.get.logout()}")
    println(s"userFromToken after logout: ${security.userFromToken(token)}")

    println(s"closeBucket(history): ${Couchbase.closeBucket(MockCouchbase.historyBucket.name)}")
    Couchbase.shutdown()
    mock.stop()
  }
}
