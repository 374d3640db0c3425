// Stand-in for the IDE's PSI utilities: only the members this plug-in calls.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

class QualifiedName private constructor(val components: List<String>) {
  val firstComponent: String? get() = components.firstOrNull()

  override fun toString() = components.joinToString(".")

  companion object {
    // Keeps empty components from doubled or edge dots, which the IDE's version drops.
    fun fromDottedString(refName: String) = QualifiedName(refName.split("."))
  }
}

object PsiTreeUtil {
  fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>): T? =
    generateSequence(element?.parent) { it.parent }.filterIsInstance(aClass).firstOrNull()

  fun isAncestor(ancestor: PsiElement?, element: PsiElement, strict: Boolean): Boolean =
    generateSequence(if (strict) element.parent else element) { it.parent }.any { it === ancestor }
}
