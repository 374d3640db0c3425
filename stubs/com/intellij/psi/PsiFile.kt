// Stand-in for the IDE's PSI: only the members this plug-in calls.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** Each element is the parent of the children it is made with. */
open class PsiElement(val text: String, children: List<PsiElement?> = emptyList()) {
  var parent: PsiElement? = null
    private set

  init {
    children.forEach { it?.parent = this }
  }
}

class PsiFile(val virtualFile: VirtualFile?, val project: Project)
