/*
 * Fetches items[index] and passes it to the key function; an index outside the list throws.
 */
package com.example.ui.screens

/** Maps a list index to the key of the item at that index. */
internal class LimitsMonitoringKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
