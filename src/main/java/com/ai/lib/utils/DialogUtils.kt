package com.ai.lib.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Small message dialogs shown through a FragmentManager. */
object DialogUtils {

    /** A titled message with one button; the button closes the dialog and calls listener. */
    fun showSingleActionMsgDialog(
        fragmentManager: FragmentManager,
        message: String,
        title: String,
        buttonText: String,
        listener: DialogInterface.OnClickListener?
    ) {
        val dialog = SingleActionMsgDialog()
        dialog.arguments = Bundle().apply {
            putString("message", message)
            putString("title", title)
            putString("buttonText", buttonText)
        }
        dialog.listener = listener
        dialog.show(fragmentManager, SingleActionMsgDialog::class.java.name)
    }

    /** After a recreation the texts come back from the arguments, but the listener is gone. */
    class SingleActionMsgDialog : DialogFragment() {
        var listener: DialogInterface.OnClickListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("buttonText"), listener)
                .create()
        }
    }
}
