// Stand-in for the IDE's PSI utilities: only the members this plug-in calls.
package com.intellij.psi.util

class QualifiedName private constructor(val components: List<String>) {
  val firstComponent: String? get() = components.firstOrNull()

  override fun toString() = components.joinToString(".")

  companion object {
    fun fromDottedString(refName: String) = QualifiedName(refName.split("."))
  }
}
