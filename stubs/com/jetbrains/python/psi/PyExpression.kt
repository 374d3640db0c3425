// Stand-in for the Python plug-in's PSI: only the members this plug-in calls.
package com.jetbrains.python.psi

open class PyExpression(val text: String)

class PyKeywordArgument(val keyword: String?, val valueExpression: PyExpression?) :
  PyExpression("$keyword=${valueExpression?.text.orEmpty()}")
