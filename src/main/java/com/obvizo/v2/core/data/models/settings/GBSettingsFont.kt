/*
 * Holds a font size, which UiUtils applies in dp.
 */
package com.obvizo.v2.core.data.models.settings

class GBSettingsFont(val size: Int)
