package dordaren.db

import java.util.concurrent.TimeUnit

import com.couchbase.client.java.{Bucket, CouchbaseCluster}
import com.couchbase.client.java.env.DefaultCouchbaseEnvironment

import scala.collection.JavaConverters._
import scala.collection.mutable.HashMap

/** A client class for acquiring Couchbase Bucket connections */
object Couchbase extends Serializable {
  /**
   * Only initialize holds the object lock; the other methods read and write these fields without
   * it.
   */
  private var _cluster: com.couchbase.client.java.Cluster = null
  private var _environment: DefaultCouchbaseEnvironment = null
  private var _opened_buckets = new HashMap[String, Bucket]()

  /** Holds the name and password of a bucket */
  case class CouchbaseBucket(name: String, password: String)

  /**
   * Gets a connection to the specified bucket. The bucket must already be opened
   *
   * @param bucketName - The bucket to connect to
   *
   * @return a com.couchbase.client.java.Bucket instance, or null if the bucket has not been opened
   */
  def getConnection(bucketName: String): Bucket = {
    assert(isInitialized, "CouchbaseClient must be initialized first")

    // Returns null, not an exception, when the bucket was never opened or has been closed.
    _opened_buckets.get(bucketName).orNull
  }

  /** Whether or not this singleton has been initialized */
  def isInitialized: Boolean = (_cluster != null)

  /**
   * Initializes this singleton so that it may be used
   *
   * @param serverNodes - A list of IP/host names to use as entry points to the cluster
   * @param buckets     - A list of buckets to open immediately
   */
  def initialize(serverNodes: Seq[String], buckets: Seq[CouchbaseBucket]): Unit = synchronized {
    assert(!isInitialized, "CouchbaseClient can only be initialized once")

    val environment = DefaultCouchbaseEnvironment
      .builder()
      .queryEnabled(false)
      .autoreleaseAfter(100)
      .connectTimeout(10000)
      .build()
    _environment = environment

    println(serverNodes)
    // The cluster is set before any bucket is opened because openBucket asserts isInitialized. If
    // one bucket then fails to open, the singleton stays initialized with only the earlier buckets
    // registered.
    _cluster = CouchbaseCluster.create(environment, serverNodes.toList.asJava)

    for (b <- buckets)
      openBucket(b.name, b.password)
  }

  def openBucket(bucket: CouchbaseBucket): Bucket = {
    openBucket(bucket.name, bucket.password)
  }

  /**
   * Opens the designated bucket, allowing applications to connect to it with `getConnection`
   */
  def openBucket(bucketName: String, password: String): Bucket = {
    assert(isInitialized, "CouchbaseClient must be initialized first")

    val bucket = _cluster.openBucket(bucketName, password)
    // Opening a name that is already open replaces the map entry without closing the earlier
    // Bucket.
    _opened_buckets.put(bucketName, bucket)
    bucket
  }

  /**
   * Closes the designated bucket, closing all connections to it
   */
  def closeBucket(bucketName: String): Boolean = {
    val bucket = _opened_buckets.remove(bucketName)
    // A name that is not open counts as success. Otherwise the result comes from close().
    if (bucket.isDefined) bucket.get.close() else true
  }

  /** Shuts down this client. Once shutdown, this singleton must be initialized again to be used */
  def shutdown(): Unit = {
    assert(isInitialized, "CouchbaseClient must be initialized first")

    // Waits at most 15 seconds for the disconnect.
    _cluster.disconnect(15, TimeUnit.SECONDS)
    _environment.shutdown().toBlocking.single()
    // Resetting to null makes isInitialized false, so initialize may run again.
    _cluster = null
    _opened_buckets.clear()
    _opened_buckets = new HashMap[String, Bucket]()
  }
}
