/*
 * Content-type function for lazy list items that always yields null.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

object SettingsScreenDefaultContentType : Lambda<Nothing?>(1), (Any?) -> Nothing? {
	override fun invoke(item: Any?): Nothing? {
		return null
	}
}
