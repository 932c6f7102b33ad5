package dordaren.db

import com.couchbase.client.java.Bucket

object CouchbaseHelper {
  /** the name of the main bucket */
  private var mainBucketName: String = null

  /** the name of the history bucket */
  private var histBucketName: String = null

  /**
   * Sets the name of the main bucket, so that it may be accessed using `mainBucket`
   *
   * @param bucketName - the name of the bucket
   */
  def setMainBucketName(bucketName: String) {
    // Only the name is stored, and nothing is opened. Couchbase need not be initialized until
    // mainBucket is read.
    assert(bucketName != null, "Cannot set a null bucket name")
    mainBucketName = bucketName
  }

  /**
   * Sets the name of the historical data bucket, so that it may be accessed using `historyBucket`
   *
   * @param bucketName - the name of the bucket
   */
  def setHistoryBucketName(bucketName: String): Unit = {
    assert(bucketName != null, "Cannot set a null bucket name")
    histBucketName = bucketName
  }

  /** Returns a connection to the "main" couchbase bucket */
  def mainBucket: Bucket = {
    // These checks do not prove the bucket was opened. An unopened name still yields null.
    assert(Couchbase.isInitialized && mainBucketName != null,
      "You must first initialize couchbase and set a bucket name")
    Couchbase.getConnection(mainBucketName)
  }

  /** Returns a connection to the "history" couchbase bucket */
  def historyBucket: Bucket = {
    assert(Couchbase.isInitialized && histBucketName != null,
      "You must first initialize couchbase and set a bucket name")
    Couchbase.getConnection(histBucketName)
  }
}
