package contract

import androidx.activity.result.contract.ActivityResultContracts

/** Starts an IntentSender (Google One Tap) and returns its ActivityResult. */
typealias IntentSenderContract = ActivityResultContracts.StartIntentSenderForResult
