/*
 * Gathers the Couchbase design-document and view names as string constants, each group of views
 * following the document it belongs to.
 */
package dordaren.db

/**
 * Couchbase view/document names
 */
object CouchbaseViews {
  // document names
  val USERS_DOCUMENT = "users"
  val JOBS_DOCUMENT = "jobs"
  val CDR = "CDR"
  val NMS = "NMS"
  val HEATMAP = "heatmap"
  val QUERIES = "queries"
  val TOKENS_DOCUMENT = "tokens"
  val CELL_TOWERS_DOCUMENT = "cellTowers"

  // document view names
  val USERS_AUTH_VIEW             = "authentication"
  val USERS_BY_DORDAREN_KEY_VIEW    = "byDordarenKey"
  val USERS_BY_TOKEN_VIEW         = "byToken"
  val USERS_BY_ID_VIEW            = "byUserId"
  val USERS_BY_USERNAME_VIEW      = "byUsername"
  val USERS_INFO_VIEW             = "userInfo"

  val JOBS_BY_ID_VIEW = "byJobId"
  /**
   * The value byUserId is shared with USERS_BY_ID_VIEW and TOKENS_BY_USER_ID_VIEW, so a view name
   * is only unique when paired with its design document.
   */
  val JOBS_BY_USER_ID_VIEW = "byUserId"
  val JOBS_IDS_VIEW = "jobIds"
  val JOBS_META_VIEW = "jobNames"

  val TOKENS_USERS_BY_TOKEN_VIEW = "byAuthToken"
  val TOKENS_BY_USER_ID_VIEW = "byUserId"

  val CELL_TOWERS_BY_CELL_ID_VIEW  = "byCellId"
  val CELL_TOWERS_BY_AREA_SPATIAL_VIEW = "byArea"

  val OCS = "OCS"
  val MOVING_IDS_VIEW = "moving_boxes"

  // heatmap documents
  val HEATMAP_2G = "2g"
  val HEATMAP_3G = "3g"
  val HEATMAP_4G = "4g"

}
