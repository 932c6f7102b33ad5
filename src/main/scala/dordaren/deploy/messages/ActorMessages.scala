/*
 * Each case object requests one view of state (master, jobs, generator, recorder), and the case
 * class after it carries the reply. All extend one sealed Serializable trait, so they can be
 * serialized and matches over them can be checked for exhaustiveness.
 */
package dordaren.deploy.messages

import dordaren.models.JobInfo
import dordaren.models.generator.GeneratorInfo
import dordaren.models.recorder.RecorderInfo

object ActorMessages {

  /**
   * Being sealed, every message type must be declared in this file.
   */
  sealed trait ActorMessages extends Serializable

  /**
   * Fixed serial version IDs keep the serialized form compatible across recompiles, and each
   * message has its own distinct ID.
   */
  @SerialVersionUID(100L)
  case object RequestMasterState extends ActorMessages
  @SerialVersionUID(101L)
  case class MasterStateResponse(
    host: String,
    port: Int,
    state: String,
    activeJobsCount: Int,
    completedJobsCount: Int,
    uptime: Long) extends ActorMessages

  @SerialVersionUID(102L)
  case object RequestJobsState extends ActorMessages

  @SerialVersionUID(103L)
  case class JobsStateResponse(
    jobs: Seq[JobInfo],
    completedJobs: Seq[JobInfo]) extends ActorMessages

  @SerialVersionUID(104L)
  case object RequestGeneratorState extends ActorMessages

  @SerialVersionUID(105L)
  case class GeneratorStateResponse(
    generatorInfo: GeneratorInfo
  ) extends ActorMessages

  @SerialVersionUID(106L)
  case object RequestRecorderState extends ActorMessages

  @SerialVersionUID(107L)
  case class RecorderStateResponse(
    recorderInfo: RecorderInfo
  ) extends ActorMessages

}
