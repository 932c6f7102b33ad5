/*
 * Checks bucket lookups by name and that the client can be shut down and initialized again.
 */
package dordaren.db

import org.junit.Assert._
import org.junit.{Before, Test}

class CouchbaseTest {
  @Before def server(): Unit = MockCouchbase.ready

  @Test def bucketsOpenCloseAndTheClientRestarts(): Unit = {
    assertNull(Couchbase.getConnection("never_opened"))
    assertTrue(Couchbase.closeBucket("never_opened"))

    Couchbase.shutdown()
    assertFalse(Couchbase.isInitialized)
    // Initializing again restores the client for later tests that share this JVM, and the bucket
    // names set earlier still apply.
    Couchbase.initialize(Seq("localhost"), MockCouchbase.buckets)
    assertEquals("alice", CouchbaseHelper.mainBucket.get("user_1").content().getString("username"))
  }

  @Test def helperGivesTheHistoryBucketByName(): Unit = {
    assertEquals(MockCouchbase.historyBucket.name, CouchbaseHelper.historyBucket.name())
    assertEquals(MockCouchbase.mainBucket.name, CouchbaseHelper.mainBucket.name())
  }
}
