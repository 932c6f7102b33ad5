/*
 * Checks that job, generator and registration messages come back intact after Java serialization.
 */
package dordaren

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, ObjectInputStream, ObjectOutputStream}
import java.util.Date

import org.junit.Assert._
import org.junit.Test

import dordaren.deploy.messages.ActorMessages.{GeneratorStateResponse, JobsStateResponse}
import dordaren.deploy.messages.DeployMessages.RegisterJob
import dordaren.models.{JobDescription, JobInfo}
import dordaren.models.generator.{GeneratorClient, GeneratorInfo}

class MessagesSerializationTest {
  /**
   * Closing the writer flushes it before the bytes are read. The cast to T is unchecked, so a
   * wrong type only shows up where the result is used.
   */
  private def roundTrip[T](value: T): T = {
    val bytes = new ByteArrayOutputStream()
    val out = new ObjectOutputStream(bytes)
    out.writeObject(value)
    out.close()
    new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray)).readObject().asInstanceOf[T]
  }

  @Test def messagesCrossJavaSerialization(): Unit = {
    val job = new JobInfo("job_1", new JobDescription("count", "key"), "user_1", new Date(), null)
    // The job is compared field by field after the round trip, while the generator response below
    // is compared whole through assertEquals.
    val jobs = roundTrip(JobsStateResponse(Seq(job), Seq.empty))
    val back = jobs.jobs.head
    assertEquals("job_1", back.id)
    assertEquals("user_1", back.user)
    assertEquals("count", back.jobDescription.name)

    val generator = GeneratorStateResponse(
      GeneratorInfo("RUNNING", 10L, 1, Seq(GeneratorClient("localhost", 7077, 3L)), "fast"))
    assertEquals(generator, roundTrip(generator))

    // Only the description's two fields are checked.
    val register = roundTrip(RegisterJob(new JobDescription("count", "key")))
    assertEquals("count", register.jobDescription.name)
    assertEquals("key", register.jobDescription.apiKey)
  }
}
