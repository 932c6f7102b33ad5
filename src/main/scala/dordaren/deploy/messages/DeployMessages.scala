/*
 * Defines serializable message types as case classes and case objects that all extend one marker
 * trait, so a receiver can pattern match on them; the enclosing object holds no state or
 * behaviour.
 */
package dordaren.deploy.messages

import dordaren.models.JobDescription

/**
 * Visible only inside the dordaren package.
 */
private[dordaren] object DeployMessages {

  /**
   * The trait is not sealed, so matches on it get no exhaustiveness check; extending Serializable
   * lets every message be serialized.
   */
  private[dordaren] trait DeployMessage extends Serializable

  case class RegisterJob(
    jobDescription: JobDescription
  ) extends DeployMessage

  /**
   * Unlike RegisterJob, this also carries a job id next to the description.
   */
  case class RegisterJobWithId(
    jobDescription: JobDescription, jobId: String
  ) extends DeployMessage

  case class UnregisterJob(
    jobId: String
  ) extends DeployMessage

  case class StartedJob(
    jobId: String, startTime: Long
  ) extends DeployMessage

  case class RegisteredJob(
    jobId: String, user: String
  ) extends DeployMessage

  case class UpdatedJob(
    jobId: String
  ) extends DeployMessage

  case class UnregisteredJob(
    jobId: String
  ) extends DeployMessage

  case class KillJob(
    jobId: String
  ) extends DeployMessage

  case class JobRemoved(
    message: String
  ) extends DeployMessage

  /**
   * A case object carries no fields, so it is matched as a single shared instance.
   */
  case object InvalidKeyProvided extends DeployMessage

  case class Heartbeat(jobId: String) extends DeployMessage

  case class StartRecorder(
    hdfsPath: String
  ) extends DeployMessage

  case object RecorderStarted extends DeployMessage

  case object StopRecorder extends DeployMessage

  case object RecorderStopped extends DeployMessage
}
