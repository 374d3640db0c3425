/*
 * Checks PythonLibrariesCompletionDataProvider against the bundled JSON. It tests that entries
 * come back equal after a Jackson write and read, that position lookups by name answer only for
 * positional arguments of known functions, and that icons exist for numpy and torch alone. It also
 * tests that keyword lookup elements get strictly rising priorities.
 */
package com.intellij.python.librariesCodeCompletion

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.psi.util.QualifiedName
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PythonLibrariesCompletionDataProviderTest {
  private val provider = PythonLibrariesCompletionDataProvider
  private fun name(dotted: String) = QualifiedName.fromDottedString(dotted)

  @Test
  fun `data reads back equal after writing, keeping a null commands set null`() {
    val mapper = jacksonObjectMapper()
    val data = listOf("numpy.zeros", "numpy.transpose", "torch.matmul").associateWith { provider.getCompletionData(name(it)) }
    // This passes only if MLCompletionData and its parts compare by value. Jackson must also read
    // back a missing commands entry as null rather than as an empty set.
    assertEquals(data, mapper.readValue<Map<String, MLCompletionData>>(mapper.writeValueAsString(data)))
    val transposed = data.getValue("numpy.transpose")!!.args.getValue("a")
    assertEquals(emptyList<String>(), transposed.completionData)
    assertNull(transposed.typeInfo!!.getValue("ndarray").commands)
  }

  @Test
  fun `getPositionByName gives positional arguments only`() {
    // Positions count from zero, like the argument index the contributor compares them with, so b,
    // solve's second argument, is 1.
    assertEquals(1, provider.getPositionByName(name("numpy.linalg.solve"), "b"))
    // dtype is a keyword argument of numpy.zeros, so it has no position.
    assertNull(provider.getPositionByName(name("numpy.zeros"), "dtype"))
    assertNull(provider.getPositionByName(name("numpy.linalg.solve"), "c"))
    assertNull(provider.getPositionByName(name("pandas.concat"), "a"))
  }

  @Test
  fun `getLibraryIcon knows numpy and torch only`() {
    assertNotNull(PythonLibrariesCompletionDataProvider.SupportedLibraries.getLibraryIcon(name("numpy.zeros")))
    assertNotNull(PythonLibrariesCompletionDataProvider.SupportedLibraries.getLibraryIcon(name("torch.zeros")))
    assertNull(PythonLibrariesCompletionDataProvider.SupportedLibraries.getLibraryIcon(name("pandas.concat")))
  }

  @Test
  fun `keyword priorities ascend below the top items`() {
    val priorities = createLookupKeywordWithAscendingPriority(name("torch.zeros"), setOf("dtype", "device", "out"))
      .map { (it as PrioritizedLookupElement).priority }
    // The list equals its sorted, deduplicated copy only if each priority is strictly higher than
    // the one before.
    assertEquals(priorities.sorted().distinct(), priorities)
    assertTrue(priorities.last() < Double.MAX_VALUE)
  }
}
