/*
 * Decides whether a notebook variable, given as a string map with keys such as "type", "dtype" and
 * "shape", suits a library call argument. isCorrectCompletionArgument walks the argument's
 * per-class type info and accepts on the first class that passes. Classes with commands go through
 * checkCommands, which runs each command through the companion's shape and dtype checks. A "Fit_"
 * command also resolves another argument of the same call, via the provider's position lookup and
 * getTextInfoJupyterByPosition, to compare first dimensions.
 */
package com.intellij.python.librariesCodeCompletion

import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyKeywordArgument

open class PythonLibrariesArgumentValidator {

    companion object {
        // Parses a shape string such as "(3, 4)" into its dimensions; unparsable entries become null
        private fun getShape(notebookArgument: Map<String, String>): List<Int?>? {
            val shape = notebookArgument["shape"] ?: return null
            return shape.removePrefix("(").removeSuffix(")").split(",").map { it.trim().toIntOrNull() }
        }

        /**
         * True when every parsed dimension is equal: "(3, 3)" gives {3} and passes, "(3,)" gives
         * {3, null} and fails, while a one-dimensional "(5)" passes.
         */
        fun isSquareMatrix(notebookArgument: Map<String, String>): Boolean {
            val shape = getShape(notebookArgument) ?: return false
            return shape.toSet().size == 1
        }

        /**
         * Both keys must match; a key absent from both maps counts as a match, since null equals
         * null.
         */
        fun isCorrectReferenceToType(notebookArgument: Map<String, String>, infoReference: Map<String, String>): Boolean {
            return notebookArgument["type"] == infoReference["type"] && notebookArgument["dtype"] == infoReference["dtype"]
        }

        /**
         * A variable without a "type" key is compared as an empty string.
         */
        fun isSameClass(className: String, notebookArgument: Map<String, String>): Boolean {
            return notebookArgument.getOrDefault("type", "") == className
        }

        fun isSameType(types: Set<String>, notebookArgument: Map<String, String>): Boolean {
            return types.contains(notebookArgument.getOrDefault("dtype", ""))
        }

        /**
         * Only parsable dimensions are counted, so "(3,)" has arity 1 and "(3, 4)" has arity 2.
         */
        fun validateArity(arity: Int, notebookArgument: Map<String, String>): Boolean {
            val shape = getShape(notebookArgument) ?: return false
            return shape.count { it != null } == arity
        }
    }

    private fun checkCommands(
        commands: Set<String>,
        notebookArgument: Map<String, String>,
        className: String,
        types: Set<String>,
        completionDataProvider: PythonLibrariesCompletionDataProvider,
        qualifiedName: QualifiedName,
        notebookVariables: Map<String, Map<String, String>>,
        arguments: Array<PyExpression>
    ): Boolean {
        // Computed before the loop but applied only at the end, so passing every command is not
        // enough without the class match.
        val isOfClass = isSameClass(className, notebookArgument)
        var isCorrect = true
        // Commands must all pass: the loop stops at the first failure, and an empty set leaves
        // isCorrect true, so only the class check decides.
        for (command in commands) {
            // Unrecognised command names yield false; a non-numeric "-D" count or a failed "Fit_"
            // lookup returns false from the whole method at once.
            isCorrect = when {
                command == "SquareMatrix" -> isSquareMatrix(notebookArgument)
                command == "isSameType" -> isSameType(types, notebookArgument)
                command.endsWith("-D") -> {
                    // A count that is not a number fails like an unknown command.
                    val arity = command.removeSuffix("-D").toIntOrNull() ?: return false
                    validateArity(arity, notebookArgument)
                }
                // "Fit_<keyword>": the first dimension must match that of the argument named by <keyword>
                command.startsWith("Fit_") -> {
                    val keywordOfFirstMatrix = command.removePrefix("Fit_")
                    val positionOfReference = completionDataProvider.getPositionByName(qualifiedName, keywordOfFirstMatrix) ?: return false
                    val infoReference = getTextInfoJupyterByPosition(positionOfReference, keywordOfFirstMatrix, arguments, notebookVariables)
                    val firstMatrixShape = getShape(infoReference) ?: return false
                    val secondMatrixShape = getShape(notebookArgument) ?: return false
                    if (firstMatrixShape.isNotEmpty() && secondMatrixShape.isNotEmpty()) {
                        // Counts as this command's result; "(3, 4)" fits "(3, 2)".
                        firstMatrixShape.first() == secondMatrixShape.first()
                    } else false
                }
                else -> false
            }

            if (!isCorrect) {
                break
            }
        }
        return isCorrect && isOfClass
    }

    fun isCorrectCompletionArgument(
        notebookArgument: Map<String, String>,
        argumentInfo: ArgumentInfo,
        completionDataProvider: PythonLibrariesCompletionDataProvider,
        qualifiedName: QualifiedName,
        notebookVariables: Map<String, Map<String, String>>,
        arguments: Array<PyExpression>
    ): Boolean {
        // Without type info nothing can be checked, so the variable is rejected; an empty map also
        // ends in false.
        val typeInformation: Map<String, ClassTypeInfo> = argumentInfo.typeInfo ?: return false
        // Classes are alternatives: the first class whose checks pass accepts the variable.
        for ((className, typeInfo) in typeInformation) {
            val commandsToCheck = typeInfo.commands
            // Without commands, only the class name matters.
            val isCorrect = if (commandsToCheck != null) {
                checkCommands(commandsToCheck, notebookArgument, className, typeInfo.types, completionDataProvider, qualifiedName, notebookVariables, arguments)
            } else isSameClass(className, notebookArgument)
            if (isCorrect) {
                return true
            }
        }
        return false
    }

    protected fun getTextInfoJupyterByPosition(
        position: Int,
        keywordName: String,
        arguments: Array<PyExpression>,
        notebookVariables: Map<String, Map<String, String>>
    ): Map<String, String> {
        // First treats the argument at the given index as a variable name; an out-of-range index
        // gives no positional text.
        val name = arguments.getOrNull(position)?.text ?: ""
        // Falls back to the value of the keyword argument named keywordName, then to an empty map,
        // for which getShape returns null.
        return notebookVariables[name] ?: notebookVariables[
            arguments.filterIsInstance<PyKeywordArgument>().firstOrNull { it.keyword == keywordName }
                ?.valueExpression?.text ?: ""
        ] ?: mapOf()
    }
}
