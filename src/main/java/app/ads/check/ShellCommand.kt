/*
 * Runs an external process through Runtime.exec and returns its standard output as text.
 * runCommand reads all of standard error first and logs it, then throws ShellException if any was
 * written; only after that is standard output read, logged and returned.
 */
package app.ads.check

import app.asset.loader.DebugLog
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

object ShellCommand {
    fun runCommand(args: Array<String>): String {
        val process = Runtime.getRuntime().exec(args)
        val errors = process.errorStream.bufferedReader().readText()
        DebugLog.logError(StringDecryptor.decode(byteArrayOf(), 208), StringDecoder.decode(byteArrayOf(), 171) + errors)
        // Any text on standard error counts as failure, even if the process exits normally.
        if (errors.isNotEmpty()) {
            throw ShellException(errors)
        }
        val command = process.inputStream.bufferedReader().readText()
        DebugLog.debugTraced(StringDecoder.decode(byteArrayOf(), 160), StringDecoder.decode(byteArrayOf(), 62) + command)
        return command
    }

    // The command argument is not passed on; runs with an empty argument list.
    fun execute(command: String): String {
        return runCommand(arrayOf())
    }

    class ShellException(message: String) : Exception(message)
}
