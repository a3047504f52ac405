/*
 * Forwards a message to DebugLog.debugTraced under a tag decoded on each call.
 */
@file:JvmName("LogHelper")

package app.ads.check

import app.asset.loader.DebugLog
import app.crypto.strings.StringDecryptor

fun logDebug(message: String) {
    DebugLog.debugTraced(StringDecryptor.decode(byteArrayOf(), 193), message)
}
