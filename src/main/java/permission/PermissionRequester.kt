package permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ai.lib.permission.RxPermissionsFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless [RxPermissionsFragment] added to the activity;
 * each request emits once whether the permission was granted.
 */
class PermissionRequester(private val activity: FragmentActivity) {

    companion object {
        const val TAG = "RxPermissions"
    }

    private val fragment: RxPermissionsFragment by lazy {
        val fm = activity.supportFragmentManager
        fm.findFragmentByTag(TAG) as RxPermissionsFragment?
            ?: RxPermissionsFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(permission: String): Observable<Boolean> {
        if (isGranted(permission)) return Observable.just(true)
        val pending = fragment.requests[permission]
        val subject = pending ?: PublishSubject.create<PermissionResult>().also { fragment.requests[permission] = it }
        // Request code 42 is the one the fragment answers to.
        if (pending == null) fragment.requestPermissions(arrayOf(permission), 42)
        return subject.map { it.granted }
    }
}
