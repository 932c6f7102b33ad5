/*
 * Serializable generator status snapshot; numOfClients is stored independently and is not derived
 * from clients.size.
 */
package dordaren.models.generator

@SerialVersionUID(46L)
case class GeneratorInfo (state: String, uptime: Long, numOfClients: Int,
                          clients: Seq[GeneratorClient], performance: String)
