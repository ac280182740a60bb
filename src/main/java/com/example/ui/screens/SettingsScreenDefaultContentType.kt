/*
 * Content-type function for lazy list items that always yields null.
 */
package com.example.ui.screens

object SettingsScreenDefaultContentType : (Any?) -> Nothing? {
	override fun invoke(item: Any?): Nothing? {
		return null
	}
}
