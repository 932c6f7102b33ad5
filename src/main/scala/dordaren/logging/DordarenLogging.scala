package dordaren.logging

import org.apache.log4j.Logger

/* trait that provides access to a logger within the app */
trait DordarenLogging extends Serializable{
  val logger_ : Logger = Logger.getLogger("DordarenCore")
  def log : Logger = logger_
}
