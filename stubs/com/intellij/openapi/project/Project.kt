// Stand-in for the IDE's project: an open project, no members called.
package com.intellij.openapi.project

class Project
