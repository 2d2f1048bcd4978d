/*
 * Abstract helper whose static factory wraps an object that is both a LifecycleOwner and a
 * ViewModelStoreOwner, together with that owner's view model store, in a ViewModelHelperImpl.
 */
package app.lifecycle2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleViewModelHelper {

    // Builds a helper bound to the owner and its view model store.
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleViewModelHelper create(
            final T owner) {

        return new ViewModelHelperImpl(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd,
                              PrintWriter writer,
                              String[] args);

    /**
     * Callback2 declares no methods and only carries its type parameter D.
     */
    public interface Callback2<D> {
    }
}
