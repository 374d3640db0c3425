/*
 * Reads the bundled completionData.json once, when the object is first used, into a map from each
 * function's dotted name to its MLCompletionData. Every lookup goes through that map. It also
 * picks an icon by the first component of a qualified name.
 */
package com.intellij.python.librariesCodeCompletion

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.intellij.openapi.util.IconLoader
import com.intellij.psi.util.QualifiedName
import javax.swing.Icon

object PythonLibrariesCompletionDataProvider {

  /**
   * Completion data of each supported function, by its dotted qualified name.
   */
  private val completionData: Map<String, MLCompletionData> =
    jacksonObjectMapper().readValue(javaClass.getResource("/completionData.json")!!)

  /**
   * The key is the components joined by dots, so numpy.linalg.solve looks up "numpy.linalg.solve";
   * a name that is not in the data gives null.
   */
  fun getCompletionData(qualifiedName: QualifiedName): MLCompletionData? = completionData[qualifiedName.toString()]

  /**
   * Null unless the function's data has the argument as positional.
   */
  fun getPositionByName(qualifiedName: QualifiedName, argumentName: String): Int? =
    (getCompletionData(qualifiedName)?.args?.get(argumentName) as? PositionalArgumentCompletionData)?.position

  enum class SupportedLibraries(val icon: Icon) {
    NUMPY(IconLoader.getIcon("/icons/numpy.png", SupportedLibraries::class.java)),
    TORCH(IconLoader.getIcon("/icons/torch.png", SupportedLibraries::class.java));

    companion object {
      /**
       * Compares the lowercased entry name with the first component as it is: torch.zeros gives
       * TORCH's icon, and pandas.concat or Torch.zeros give null.
       */
      fun getLibraryIcon(qualifiedName: QualifiedName): Icon? =
        entries.firstOrNull { it.name.lowercase() == qualifiedName.firstComponent }?.icon
    }
  }
}
