/*
 * Tracks one job's lifecycle. A new job starts WAITING, markStarted moves it to RUNNING with a
 * start time, and markFinished records the end state and end time and drops the actor reference.
 * duration and toMap derive elapsed time from those timestamps.
 */
package dordaren.models

import java.util.Date

import akka.actor.ActorRef

@SerialVersionUID(75L)
class JobInfo(val id: String,
              val jobDescription: JobDescription,
              val user: String,
              val submitDate: Date,
              var jobActor: ActorRef
               ) extends Serializable {

  /**
   * These fields are skipped by serialization, so a deserialized copy does not carry them over.
   */
  @transient var state: JobState.Value = _
  @transient var endTime: Long = _
  @transient var startTime: Long = _
  @transient var lastHeartbeat: Long = _

  init()

  def init() {
    state = JobState.WAITING
    endTime = -1L
  }

  def markStarted(startTime: Long) = {
    state = JobState.RUNNING
    this.startTime = startTime
  }

  def markFinished(endState: JobState.Value) {
    state = endState
    endTime = System.currentTimeMillis()
    jobActor = null
  }

  def duration: Long = {
    // An endTime of -1 means the job has not finished, so duration runs to now. For example, start
    // 1000 and now 4000 gives 3000.
    if (endTime != -1L) {
      endTime - startTime
    } else {
      System.currentTimeMillis - startTime
    }
  }

  def finishTime: Long = endTime

  def timeSinceLastHeartbeat: Long = System.currentTimeMillis - lastHeartbeat

  def toMap = Map(
    "startTime" -> startTime
    , "id" -> id
    , "submitDate" -> submitDate.getTime
    , "state" -> state.toString
    , "duration" -> duration
    , "name" -> this.jobDescription.name
  )
}
