/*
 * Maps a lazy list index to a key by applying the key function to the item there.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

class SettingsScreenItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : Lambda<Any>(1), (Int) -> Any {
	override fun invoke(index: Int): Any {
		return this.key.invoke(
			this.items[index],
		)
	}
}
