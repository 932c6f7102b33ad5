package dordaren.db

import scala.collection.JavaConverters._
import scala.io.Source

import com.couchbase.client.java.Bucket
import com.couchbase.client.java.document.JsonDocument
import com.couchbase.client.java.document.json.JsonObject
import com.couchbase.client.java.view.DesignDocument
import com.couchbase.mock.{BucketConfiguration, CouchbaseMock}

import dordaren.db.Couchbase.CouchbaseBucket
import dordaren.security.PasswordHasher

/**
 * The stand-in for Couchbase Server: CouchbaseMock, started in this JVM on free ports, with a
 * main and a history bucket, the design documents and two users, the part a host does.
 */
object MockCouchbase {
  val mainBucket = CouchbaseBucket("dordaren", "main-secret")
  val historyBucket = CouchbaseBucket("dordaren_history", "history-secret")
  val buckets = Seq(mainBucket, historyBucket)

  /**
   * Starts the mock and points the client's bootstrap ports at it. The client connects every
   * bucket's key-value service to that one carrier port, as on a real server; the mock serves each
   * bucket on a port of its own, so here the history bucket's documents land in the main bucket.
   */
  def start(): CouchbaseMock = {
    val configs = buckets.map { b =>
      val config = new BucketConfiguration()
      config.name = b.name
      config.password = b.password
      config.numNodes = 1
      config
    }
    val mock = new CouchbaseMock(0, configs.asJava)
    mock.start()
    mock.waitForStartup()
    System.setProperty("com.couchbase.bootstrapHttpDirectPort", mock.getHttpPort.toString)
    System.setProperty("com.couchbase.bootstrapCarrierDirectPort", mock.getCarrierPort(mainBucket.name).toString)
    mock
  }

  /** Loads the design documents shipped in src/main/resources/couchbase and stores two users */
  def loadData(bucket: Bucket): Unit = {
    for (name <- Seq(CouchbaseViews.USERS_DOCUMENT, CouchbaseViews.TOKENS_DOCUMENT)) {
      val text = Source.fromResource(s"couchbase/$name.json").mkString
      bucket.bucketManager().upsertDesignDocument(DesignDocument.from(name, JsonObject.fromJson(text)))
    }
    storeUser(bucket, "user_1", "alice", "wonderland", "admin", "key-alice")
    storeUser(bucket, "user_2", "bob", "builder", "user", "key-bob")
  }

  private def storeUser(bucket: Bucket, userId: String, username: String, password: String,
                        role: String, dordarenKey: String): Unit = {
    val content = JsonObject.create().put("type", "user").put("userId", userId)
      .put("username", username).put("passwordHash", PasswordHasher.hash(password)).put("role", role)
      .put("dordarenKey", dordarenKey)
    bucket.upsert(JsonDocument.create(userId, content))
  }

  /** For the tests: the mock started and Couchbase initialized once for all test classes */
  lazy val ready: Unit = {
    start()
    Couchbase.initialize(Seq("localhost"), buckets)
    CouchbaseHelper.setMainBucketName(mainBucket.name)
    CouchbaseHelper.setHistoryBucketName(historyBucket.name)
    loadData(CouchbaseHelper.mainBucket)
  }
}
