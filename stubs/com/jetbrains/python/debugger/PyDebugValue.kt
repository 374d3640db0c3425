// Stand-in for the Python plug-in's debugger value: a variable as the kernel reports it.
package com.jetbrains.python.debugger

class PyDebugValue(
  val name: String,
  val type: String?,
  val qualifiedType: String?,
  val value: String?,
  val shape: String?,
)
