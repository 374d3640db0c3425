/*
 * Suggests live Jupyter notebook variables as completion items for a library call argument. On
 * construction it reads the debug values of the file's notebook environment once and keeps a
 * per-variable map of type, qualified type, dtype and shape strings. getNotebookCompletion filters
 * these with the inherited validation checks, or, when the argument points to another argument's
 * type, matches them against that argument's text info instead.
 */
package com.intellij.python.librariesCodeCompletion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.jupyter.py.environment.JupyterEnvironmentStateManager
import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.psi.PyExpression

class JupyterRuntimeInfoProvider(parameters: CompletionParameters) : PythonLibrariesArgumentValidator() {

  /**
   * Yields an empty map when the file has no virtual file or no environment state; variables with
   * duplicate names keep the last value.
   */
  private val notebookVariables = parameters.originalFile.virtualFile
                                    .let { vFile ->
                                      if (vFile == null) emptyList()
                                      else JupyterEnvironmentStateManager.getInstance(parameters.originalFile.project, vFile)
                                        ?.pyDebugValues
                                    }?.associate { it.name to getMapOfNotebookArgument(it) }
                                  ?: emptyMap()

  private fun getMapOfNotebookArgument(value: PyDebugValue): Map<String, String> {
    return mapOf(
      "type" to (value.type ?: ""),
      "type_qualifier" to (value.qualifiedType ?: ""),
      "dtype" to getTypeOfTensor(value.value).orEmpty(),
      "shape" to (value.shape ?: "")
    )
  }

  /**
   * For example, "tensor([1, 2], dtype=torch.float32)" splits on ", " into three parts. Only the
   * last contains "=", giving "torch.float32" once the trailing ")" is removed. Returns null when
   * no part starts with dtype.
   */
  private fun getTypeOfTensor(value: String?): String? {
    if (value == null) return null
    return value.split(", ").filter { "=" in it }.map { it.split("=") }
      .firstOrNull { it.getOrNull(0) == "dtype" }?.getOrNull(1)?.removeSuffix(")")
  }

  fun getNotebookCompletion(
    info: ArgumentInfo,
    arguments: Array<PyExpression>,
    qualifiedName: QualifiedName,
  ): List<LookupElement> {
    val variableByRightType = notebookVariables.filterValues {
      isCorrectCompletionArgument(it, info, PythonLibrariesCompletionDataProvider, qualifiedName, notebookVariables, arguments)
    }.keys

    // With a referenced type, the result comes only from the referenced-argument match. If that
    // argument's position is unknown, no items are offered.
    if (info.referenceToType != null) {
      val position = PythonLibrariesCompletionDataProvider.getPositionByName(qualifiedName, info.referenceToType!!)
                     ?: return emptyList()

      val infoReference = getTextInfoJupyterByPosition(position, info.referenceToType!!, arguments, notebookVariables)
      val referencedTypeVariables = notebookVariables.filterValues {
        isCorrectReferenceToType(it, infoReference)
      }.keys

      return referencedTypeVariables.map { createPrioritizedElement(qualifiedName, it) }
    }

    // Every item gets the default priority Double.MAX_VALUE.
    return variableByRightType.map { createPrioritizedElement(qualifiedName, it) }
  }

}
