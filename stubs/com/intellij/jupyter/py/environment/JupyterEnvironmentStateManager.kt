// Stand-in for the Jupyter plug-in's environment state: the variables of a notebook's running kernel.
package com.intellij.jupyter.py.environment

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.debugger.PyDebugValue

class JupyterEnvironmentStateManager private constructor() {
  var pyDebugValues: List<PyDebugValue> = emptyList()

  companion object {
    private val managers = HashMap<Pair<Project, VirtualFile>, JupyterEnvironmentStateManager>()

    fun getInstance(project: Project, file: VirtualFile): JupyterEnvironmentStateManager? =
      managers.getOrPut(project to file) { JupyterEnvironmentStateManager() }
  }
}
