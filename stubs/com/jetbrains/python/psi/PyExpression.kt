// Stand-in for the Python plug-in's PSI: only the members this plug-in calls.
package com.jetbrains.python.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.util.QualifiedName

open class PyExpression(text: String, children: List<PsiElement?> = emptyList()) : PsiElement(text, children)

class PyKeywordArgument(val keyword: String?, val valueExpression: PyExpression?) :
  PyExpression("$keyword=${valueExpression?.text.orEmpty()}", listOf(valueExpression))

class PyReferenceExpression(text: String) : PyExpression(text) {
  /**
   * Never null here. The Python plug-in gives null when a qualifier is not a reference.
   */
  fun asQualifiedName(): QualifiedName? = QualifiedName.fromDottedString(text)
}

class PyCallExpression(text: String, val callee: PyExpression?, val arguments: Array<PyExpression>) :
  PyExpression(text, listOf(callee, *arguments))
