/*
 * Completes arguments of calls whose callee's dotted name has entries in
 * PythonLibrariesCompletionDataProvider. From the caret it finds the nearest enclosing call and
 * the argument that holds the caret. A keyword argument's value gets that keyword's stored values.
 * A positional slot first gets the keywords not yet passed, then the values stored for its
 * position. JupyterRuntimeInfoProvider then adds what it offers for the same argument.
 */
package com.intellij.python.librariesCodeCompletion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyReferenceExpression

class PythonLibrariesCompletionContributor : CompletionContributor() {

  /**
   * Offers nothing unless the caret stands in an argument of a call whose callee has completion data.
   */
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    val position = parameters.position
    val call = PsiTreeUtil.getParentOfType(position, PyCallExpression::class.java) ?: return
    val qualifiedName = (call.callee as? PyReferenceExpression)?.asQualifiedName() ?: return
    val data = PythonLibrariesCompletionDataProvider.getCompletionData(qualifiedName) ?: return
    // When no argument holds the caret, the index is -1, which getOrNull turns into null and an
    // early return.
    val index = call.arguments.indexOfFirst { PsiTreeUtil.isAncestor(it, position, false) }
    val argument = call.arguments.getOrNull(index) ?: return

    val info = if (argument is PyKeywordArgument) {
      if (!PsiTreeUtil.isAncestor(argument.valueExpression, position, false)) return
      data.args[argument.keyword ?: return]
    }
    else {
      val passedKeywords = call.arguments.mapNotNull { (it as? PyKeywordArgument)?.keyword }
      // Keywords already passed elsewhere in the call are dropped, so none is offered twice.
      val keywords = data.args.filterValues { it is KeywordArgumentCompletionData }.keys - passedKeywords.toSet()
      result.addAllElements(createLookupKeywordWithAscendingPriority(qualifiedName, keywords))
      data.args.values.firstOrNull { (it as? PositionalArgumentCompletionData)?.position == index }
    } ?: return

    val libraryName = qualifiedName.firstComponent ?: return
    result.addAllElements(info.completionData.map {
      // Every occurrence of UNIVERSAL_LIBRARY_NAME becomes the call's first name component, for
      // example torch for torch.zeros.
      createPrioritizedElement(qualifiedName, it.replace(UNIVERSAL_LIBRARY_NAME, libraryName))
    })
    result.addAllElements(JupyterRuntimeInfoProvider(parameters).getNotebookCompletion(info, call.arguments, qualifiedName))
  }
}
