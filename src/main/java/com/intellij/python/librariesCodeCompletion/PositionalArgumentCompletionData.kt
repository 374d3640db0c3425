/*
 * Holds completion candidates and type constraints for a call argument identified by its
 * positional index.
 */
package com.intellij.python.librariesCodeCompletion

data class PositionalArgumentCompletionData (
    val position: Int,
    override val completionData: List<String> = emptyList(),
    override val typeInfo: Map<String, ClassTypeInfo>?,
    override val referenceToType: String?
) : ArgumentInfo
