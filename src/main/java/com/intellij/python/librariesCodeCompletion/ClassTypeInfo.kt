/*
 * Holds a set of type names plus an optional set of commands.
 */
package com.intellij.python.librariesCodeCompletion

data class ClassTypeInfo(
  val types: Set<String>,
  val commands: Set<String>?,
)
