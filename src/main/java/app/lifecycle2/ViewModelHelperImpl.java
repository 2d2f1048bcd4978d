package app.lifecycle2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The helper for one owner: it works through the owner's loader manager, whose state lives in the
 * owner's view model store.
 */
final class ViewModelHelperImpl extends LifecycleViewModelHelper {
    private final LoaderManager loaderManager;
    private final ViewModelStore viewModelStore;

    <T extends LifecycleOwner & ViewModelStoreOwner> ViewModelHelperImpl(T owner, ViewModelStore viewModelStore) {
        this.loaderManager = LoaderManager.getInstance(owner);
        this.viewModelStore = viewModelStore;
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        loaderManager.dump(prefix, fd, writer, args);
    }
}
