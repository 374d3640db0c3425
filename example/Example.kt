// The IDE's part, and no more: builds the PSI of a call typed in a notebook cell, puts the notebook's
// variables in its Jupyter environment state, and asks the contributor that plugin.xml names.
import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.jupyter.py.environment.JupyterEnvironmentStateManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyReferenceExpression
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** [code]: the cell's text before the caret; [variables]: one a line, name, type, qualified type, value, shape. */
fun complete(code: String, variables: File): List<String> {
  val caret = PsiElement("")
  val texts = code.substringAfter("(").split(",").map { it.trim() }
  val arguments = texts.mapIndexed { i, text ->
    val children = if (i == texts.lastIndex) listOf(caret) else emptyList()
    if ("=" in text) PyKeywordArgument(text.substringBefore("="), PyExpression(text.substringAfter("="), children))
    else PyExpression(text, children)
  }
  // The call becomes its arguments' parent.
  PyCallExpression(code, PyReferenceExpression(code.substringBefore("(")), arguments.toTypedArray())

  val file = PsiFile(VirtualFile("notebook.ipynb"), Project())
  JupyterEnvironmentStateManager.getInstance(file.project, file.virtualFile!!)!!.pyDebugValues =
    variables.readLines().filter { it.isNotBlank() }.map { line ->
      val (name, type, qualifiedType, value, shape) = line.split("\t")
      PyDebugValue(name, type, qualifiedType, value, shape)
    }

  val pluginXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(CompletionContributor::class.java.getResourceAsStream("/META-INF/plugin.xml"))
  val contributorClass = (pluginXml.getElementsByTagName("completion.contributor").item(0) as Element)
    .getAttribute("implementationClass")
  val contributor = Class.forName(contributorClass).getDeclaredConstructor().newInstance() as CompletionContributor
  val result = CompletionResultSet()
  contributor.fillCompletionVariants(CompletionParameters(caret, file), result)
  return result.elements.map { it.lookupString }
}

fun main(args: Array<String>) = complete(args[0], File(args[1])).forEach(::println)
