/*
 * Describes one argument of a library call for completion; Jackson picks the keyword or positional
 * implementation from the JSON "type" property.
 */
package com.intellij.python.librariesCodeCompletion

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

const val UNIVERSAL_LIBRARY_NAME = "LIBRARY_NAME"

/**
 * NON_EMPTY leaves null values and empty collections out when this is serialized.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
  JsonSubTypes.Type(value = KeywordArgumentCompletionData::class, name = "keyword"),
  JsonSubTypes.Type(value = PositionalArgumentCompletionData::class, name = "positional")
)
interface ArgumentInfo {
  val completionData: List<String>
  val typeInfo: Map<String, ClassTypeInfo>?
  val referenceToType: String?
}
