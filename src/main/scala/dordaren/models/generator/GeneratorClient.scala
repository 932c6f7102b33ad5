/*
 * Immutable, Java-serializable record of one client's host, port and uptime, nested inside
 * GeneratorInfo.clients.
 */
package dordaren.models.generator

@SerialVersionUID(45L)
case class GeneratorClient (host: String, port: Int, uptime: Long)
