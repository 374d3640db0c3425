/*
 * Checks PythonLibrariesArgumentValidator.isCorrectCompletionArgument on maps that describe
 * notebook variables by type, dtype and shape. They are checked against positional data for
 * numpy.linalg.solve whose class rules come from each test. The expression sq, already passed
 * first, is bound to a 2×2 ndarray, and that is what the Fit_ commands read. Each case states
 * whether the variable should be offered.
 */
package com.intellij.python.librariesCodeCompletion

import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.psi.PyExpression
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PythonLibrariesArgumentValidatorTest {
  private val square = mapOf("type" to "ndarray", "shape" to "(2, 2)")
  private val rect = mapOf("type" to "ndarray", "shape" to "(2, 3)")
  private val tall = mapOf("type" to "ndarray", "shape" to "(3, 2)")
  private val tensor = mapOf("type" to "Tensor", "dtype" to "torch.float32", "shape" to "(2,)")

  // Checks against numpy.linalg.solve's shipped data, with "sq" (square) passed as its first argument.
  private fun accepts(variable: Map<String, String>, typeInfo: Map<String, ClassTypeInfo>?) =
    PythonLibrariesArgumentValidator().isCorrectCompletionArgument(
      variable, PositionalArgumentCompletionData(1, emptyList(), typeInfo, null), PythonLibrariesCompletionDataProvider,
      QualifiedName.fromDottedString("numpy.linalg.solve"), mapOf("sq" to square), arrayOf(PyExpression("sq")))

  /**
   * Allows only the ndarray class, with no dtypes and the given commands. Giving no commands makes
   * an empty set, not null.
   */
  private fun acceptsNdarray(variable: Map<String, String>, vararg commands: String) =
    accepts(variable, mapOf("ndarray" to ClassTypeInfo(emptySet(), commands.toSet())))

  @Test
  fun `the class must match`() {
    assertEquals(true, acceptsNdarray(square))
    assertEquals(false, acceptsNdarray(tensor))
    assertEquals(false, accepts(square, mapOf("Tensor" to ClassTypeInfo(emptySet(), null))))
  }

  @Test
  fun `isSameType checks the dtype`() {
    assertEquals(true, accepts(tensor, mapOf("Tensor" to ClassTypeInfo(setOf("torch.float32"), setOf("isSameType")))))
    assertEquals(false, accepts(tensor, mapOf("Tensor" to ClassTypeInfo(setOf("torch.float64"), setOf("isSameType")))))
  }

  @Test
  fun `N-D checks the dimension count and fails on a count that is not a number`() {
    assertEquals(true, acceptsNdarray(rect, "2-D"))
    assertEquals(false, acceptsNdarray(rect, "1-D"))
    assertEquals(false, acceptsNdarray(rect, "x-D"))
    // A failing command rejects the variable even when a later command would pass.
    assertEquals(false, acceptsNdarray(rect, "x-D", "2-D"))
  }

  @Test
  fun `SquareMatrix checks that all dimensions are equal`() {
    assertEquals(true, acceptsNdarray(square, "SquareMatrix"))
    assertEquals(false, acceptsNdarray(rect, "SquareMatrix"))
    // A command the validator does not know rejects the variable, even after 2-D has passed.
    assertEquals(false, acceptsNdarray(square, "2-D", "Unknown"))
  }

  @Test
  fun `Fit_ compares the first dimension with the referenced argument and still needs the class and later commands`() {
    // Fit_a reads argument a, which is bound to sq (2, 2). rect's first dimension is 2 and
    // matches, while tall's is 3.
    assertEquals(true, acceptsNdarray(rect, "Fit_a"))
    assertEquals(false, acceptsNdarray(tall, "Fit_a"))
    assertEquals(false, acceptsNdarray(tensor, "Fit_a"))
    assertEquals(false, acceptsNdarray(rect, "Fit_a", "SquareMatrix"))
    // b has no passed expression, because only index 0 is given, so Fit_b has nothing to compare
    // with.
    assertEquals(false, acceptsNdarray(rect, "Fit_b"))
  }

  @Test
  fun `without type info nothing matches`() {
    assertEquals(false, accepts(square, null))
  }
}
