// Stand-in for the IDE's completion classes: only the members this plug-in calls.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class PrioritizedLookupElement private constructor(val delegate: LookupElement, val priority: Double) : LookupElement() {
  override val lookupString get() = delegate.lookupString

  companion object {
    fun withPriority(element: LookupElement, priority: Double): LookupElement = PrioritizedLookupElement(element, priority)
  }
}

class CompletionParameters(val position: PsiElement, val originalFile: PsiFile)

abstract class CompletionContributor {
  open fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {}
}

/** Keeps what is added, in order. */
class CompletionResultSet {
  val elements = mutableListOf<LookupElement>()

  /**
   * Keeps every element. The IDE's result set drops elements that its prefix matcher rejects.
   */
  fun addAllElements(elements: Iterable<LookupElement>) {
    this.elements += elements
  }
}
