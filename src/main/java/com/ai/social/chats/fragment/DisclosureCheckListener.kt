package com.ai.social.chats.fragment

import android.widget.CompoundButton

/**
 * Disclosure state control.
 */
class DisclosureCheckListener(private val fragment: CreateVPResultFragment) : CompoundButton.OnCheckedChangeListener{

    // CompoundButton button,
    // check button view
    // boolean isChecked,
    // check event when true.
    // uncheck event when false.
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {

        // Checked maps to disclosure state 1 and unchecked to 0; button is not used.
        fragment.viewModel.uploadField.disclosureState =
            if (isChecked) 1 else 0
    }
}
