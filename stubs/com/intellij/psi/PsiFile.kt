// Stand-in for the IDE's PSI file: only the members this plug-in calls.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class PsiFile(val virtualFile: VirtualFile?, val project: Project)
