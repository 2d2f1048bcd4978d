package com.google.android.gms.internal.measurement

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.resources.StringResources
import app.viewmodel.UiStateViewModel
import com.ai.lib.dialog.PermissionDialogFragment
import java.lang.reflect.ParameterizedType

/**
 * Helpers of the base screens: the rationale shown before sending the user to the system settings
 * for a denied permission, and the view-model class a screen names as its type argument.
 */
object CoroutineResultHelper {

    /**
     * Shows PermissionDialogFragment with a text for this permission. Its button hands true to
     * callback; back only closes the dialog.
     */
    @JvmStatic
    fun requestPermissionWithRationale(
        permission: String,
        activity: FragmentActivity,
        callback: (Boolean) -> Unit
    ) {
        val contentRes = when (permission) {
            Manifest.permission.CAMERA -> StringResources.camera_denied_request
            Manifest.permission.POST_NOTIFICATIONS -> StringResources.push_denied_request
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES -> StringResources.photo_denied_request
            // Other permissions keep the layout's own text.
            else -> 0
        }
        val dialog = PermissionDialogFragment()
        dialog.title = activity.getString(StringResources.one_quick_thing)
        dialog.content = if (contentRes != 0) activity.getString(contentRes) else null
        dialog.callback = callback
        dialog.show(activity.supportFragmentManager, "PermissionDialogFragment")
    }

    /**
     * The class given as the first type argument of the nearest generic superclass of owner's
     * class, e.g. MainViewModel for `class MainActivity : BaseActivity<MainViewModel>()`. A screen
     * whose argument is itself a type variable gets UiStateViewModel, the bound of the base
     * screens.
     */
    @JvmStatic
    fun viewModelClass(owner: Any): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                val argument = superType.actualTypeArguments[0]
                if (argument is Class<*>) {
                    return argument
                }
            }
            type = type.superclass
        }
        return UiStateViewModel::class.java
    }
}
