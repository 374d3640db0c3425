// Stand-in for the IDE's virtual file: a file known by its path.
package com.intellij.openapi.vfs

class VirtualFile(val path: String)
