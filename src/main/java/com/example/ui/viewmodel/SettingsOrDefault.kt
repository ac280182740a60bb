package com.example.ui.viewmodel

import com.example.data.local.entity.AppSettingsEntity

/**
 * Returns the given app settings entity, or a default [AppSettingsEntity] when none has been
 * persisted yet.
 */
internal fun settingsOrDefault(entity: AppSettingsEntity?): AppSettingsEntity =
    entity ?: AppSettingsEntity()
