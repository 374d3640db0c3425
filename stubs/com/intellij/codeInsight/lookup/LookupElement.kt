// Stand-in for the IDE's lookup element classes: only the members this plug-in calls.
package com.intellij.codeInsight.lookup

import javax.swing.Icon

abstract class LookupElement {
  abstract val lookupString: String
}

class LookupElementBuilder private constructor(override val lookupString: String, val icon: Icon?) : LookupElement() {
  fun withIcon(icon: Icon?) = LookupElementBuilder(lookupString, icon)

  companion object {
    fun create(lookupString: String) = LookupElementBuilder(lookupString, null)
  }
}
