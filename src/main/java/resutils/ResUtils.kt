package resutils

import com.ai.lib.utils.AppSession

/** The app's string for a resource id, in the current locale. */
fun getResString(id: Int): String = AppSession.application.getString(id)
