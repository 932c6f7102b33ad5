/*
 * Calls TokenGenerator twice with the same id and expects two different, non-empty tokens.
 */
package dordaren.security

import org.junit.Assert._
import org.junit.Test

class TokenGeneratorTest {
  @Test def givesAFreshTokenEachCall(): Unit = {
    val first = TokenGenerator.generateToken("user_1")
    val second = TokenGenerator.generateToken("user_1")
    assertFalse(first.isEmpty)
    assertNotEquals(first, second)
  }
}
