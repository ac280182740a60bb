/*
 * Fetches items[index] and returns whatever the content-type function gives for it, which may be
 * null, as with LimitsMonitoringNullContentType.
 */
package com.example.ui.screens

/** Maps a list index to the content type of the item at that index. */
internal class LimitsMonitoringContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
