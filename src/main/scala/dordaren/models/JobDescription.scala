package dordaren.models

/**
 * Description of a job.  Analagous to a class - while the JobInfo is analogous to an actual instance of that class
 */
@SerialVersionUID(76L)
class JobDescription(val name: String, val apiKey: String) extends Serializable {
  override def toString(): String = s"JobDescription($name)"
}
