/*
 * Serializable contract requiring each model to report a type tag and a database-sync flag.
 */
package dordaren.models

trait CouchbaseModel extends Serializable {
  def getType: String
  def syncWithDb: Boolean
}
