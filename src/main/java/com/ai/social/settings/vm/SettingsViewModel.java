/*
 * `ViewModel` for settings that adds nothing to `UiStateViewModel`.
 */
package com.ai.social.settings.vm;

import app.viewmodel.UiStateViewModel;

public final class SettingsViewModel extends UiStateViewModel {
}
