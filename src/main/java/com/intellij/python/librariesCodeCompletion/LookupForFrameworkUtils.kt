/*
 * Builds completion items with the icon of the library matched from the qualified name, each
 * wrapped with a sort priority.
 */
package com.intellij.python.librariesCodeCompletion

import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.psi.util.QualifiedName

private const val MID_LOOKUP_PRIORITY: Double = 100.0

fun createPrioritizedElement(qualifiedName: QualifiedName, value: String, priority: Double = Double.MAX_VALUE): LookupElement {
  return PrioritizedLookupElement.withPriority(LookupElementBuilder.create(value)
                                                 .withIcon(PythonLibrariesCompletionDataProvider.SupportedLibraries.getLibraryIcon(qualifiedName)),
                                               priority)
}

/**
 * Appends "=" and gives rising priorities in set iteration order. For example, {"a", "b"} gives
 * "a=" at 100.0 and "b=" at 101.0. These all stay below the Double.MAX_VALUE default.
 */
fun createLookupKeywordWithAscendingPriority(qualifiedName: QualifiedName, elements: Set<String>): List<LookupElement> =
  elements.mapIndexed { index, element ->
    createPrioritizedElement(qualifiedName, "$element=", MID_LOOKUP_PRIORITY + index)
  }
