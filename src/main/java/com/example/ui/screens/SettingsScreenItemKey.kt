/*
 * Maps a lazy list index to a key by applying the key function to the item there.
 */
package com.example.ui.screens

class SettingsScreenItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(items[index])
	}
}
