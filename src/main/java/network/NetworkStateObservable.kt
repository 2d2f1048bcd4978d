package network

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.BooleanWrapper

/**
 * The app-wide network state: NetworkStateReceive sets it on each connectivity change, and every
 * BaseActivity observes it. MultiTypeContainer.getInstance() holds the one instance. It starts
 * without a value, so observers hear only of changes.
 */
class NetworkStateObservable : MutableLiveData<BooleanWrapper>()
