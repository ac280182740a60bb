/*
 * Maps a lazy list index to a content type by applying contentType to items[index]; an
 * out-of-range index throws.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

class SettingsScreenItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Lambda<Any?>(1), (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return this.contentType.invoke(
			this.items[index],
		)
	}
}
