/*
 * Enumeration of five job states; ApplicationState aliases its Value type.
 */
package dordaren.models

object JobState extends Enumeration with Serializable {
  type ApplicationState = Value
  /**
   * Ids follow declaration order, from WAITING as 0 to UNKNOWN as 4.
   */
  val WAITING, RUNNING, FINISHED, FAILED, UNKNOWN = Value
}
