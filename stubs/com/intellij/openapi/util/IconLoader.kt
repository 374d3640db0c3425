// Stand-in for the IDE's icon loader: loads a plug-in's icon from its class path.
package com.intellij.openapi.util

import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
  fun getIcon(path: String, aClass: Class<*>): Icon = ImageIcon(aClass.getResource(path))
}
