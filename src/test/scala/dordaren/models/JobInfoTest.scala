/*
 * Moves a job from WAITING through RUNNING to FINISHED and checks its times and its map form.
 */
package dordaren.models

import java.util.Date

import org.junit.Assert._
import org.junit.Test

class JobInfoTest {
  @Test def followsTheJobLifecycle(): Unit = {
    val job = new JobInfo("job_1", new JobDescription("count", "key"), "user_1", new Date(5L), null)
    assertEquals(JobState.WAITING, job.state)
    assertEquals(-1L, job.finishTime)

    // A start one second in the past lets finishTime >= start + 1000 hold without sleeping. For
    // example, start 9000 with a finish at 10005 gives a duration of 1005.
    val start = System.currentTimeMillis() - 1000L
    job.markStarted(start)
    assertEquals(JobState.RUNNING, job.state)
    assertEquals(start, job.startTime)

    job.markFinished(JobState.FINISHED)
    assertEquals(JobState.FINISHED, job.state)
    assertNull(job.jobActor)
    assertTrue(job.finishTime >= start + 1000L)
    assertEquals(job.finishTime - start, job.duration)

    val map = job.toMap
    assertEquals("job_1", map("id"))
    assertEquals("count", map("name"))
    assertEquals("FINISHED", map("state"))
    // Date(5L) appears in the map as its 5 milliseconds.
    assertEquals(5L, map("submitDate"))
    assertEquals(start, map("startTime"))
    assertEquals(job.duration, map("duration"))
  }
}
