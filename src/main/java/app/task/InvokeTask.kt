/*
 * Adapts a plain lambda into a Task: asking for its delay runs the lambda and returns -1.
 */
package app.task

class InvokeTask(
    private val action: () -> Unit, tag: String, isMainQueue: Boolean, name: String, isRepeatable: Boolean,
) : Task(name = name, isRepeatable = isRepeatable) {

    override fun getDelay(): Long {
        action.invoke()
        return -1L
    }
}
