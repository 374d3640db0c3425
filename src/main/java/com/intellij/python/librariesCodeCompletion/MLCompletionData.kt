/*
 * Wraps a string-keyed ArgumentInfo map; withArgs builds a new instance from another map.
 */
package com.intellij.python.librariesCodeCompletion

data class MLCompletionData(
  val args: Map<String, ArgumentInfo>,
) {
  fun withArgs(newArgs: Map<String, ArgumentInfo>): MLCompletionData =
    MLCompletionData(newArgs)
}
