/*
 * Keyword variant of ArgumentInfo, selected by JSON type "keyword"; completionData defaults empty.
 */
package com.intellij.python.librariesCodeCompletion

data class KeywordArgumentCompletionData(
  override val completionData: List<String> = emptyList(),
  override val typeInfo: Map<String, ClassTypeInfo>?,
  override val referenceToType: String?,
) : ArgumentInfo
