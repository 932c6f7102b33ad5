/*
 * Serializable recorder status of state, uptime and HDFS path; the fixed SerialVersionUID keeps
 * serialized streams compatible across recompiles.
 */
package dordaren.models.recorder

@SerialVersionUID(51L)
case class RecorderInfo(state: String, uptime: Long, hdfsPath: String)
