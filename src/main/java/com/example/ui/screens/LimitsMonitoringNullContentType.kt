/*
 * Ignores its argument and always returns null, whatever item it receives.
 */
package com.example.ui.screens

/** Content type for the limits list items: every item has none. */
internal object LimitsMonitoringNullContentType : (Any?) -> Nothing? {

  override fun invoke(item: Any?): Nothing? = null
}
