/*
 * Runs the example driver end to end on typed call prefixes and the variables in
 * example/variables.tsv, and checks the lookup strings offered, in their order.
 */
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ExampleTest {
  /**
   * Each call reruns the whole driver, so every case parses plugin.xml and creates the contributor
   * anew.
   */
  private fun offers(code: String) = complete(code, File("example/variables.tsv"))

  @Test
  fun `offers a keyword's values with the library's name`() {
    assertEquals(listOf("torch.float32", "torch.int64"), offers("torch.zeros(3, dtype="))
  }

  @Test
  fun `offers the keywords not passed yet`() {
    assertEquals(listOf("dtype="), offers("torch.zeros(3, "))
    assertEquals(emptyList<String>(), offers("torch.zeros(3, dtype=torch.int64, "))
  }

  @Test
  fun `offers the notebook's variables that fit the argument`() {
    assertEquals(listOf("tf", "td"), offers("torch.matmul("))
    assertEquals(listOf("td"), offers("torch.matmul(input=td, other="))
    assertEquals(emptyList<String>(), offers("print("))
  }
}
