/*
 * One class answers four unrelated callbacks, each casting the single holder field to a different
 * type. An instance therefore works only for the callback that matches what holder is. onFile
 * records scanned files into an ItemFeedBackBinding. accept writes TelemetryData into a Parcel,
 * calls transact on the service's remote and completes a task. encode copies a stream into a file
 * through a 65536-byte buffer obtained from holder, and zza passes a z1_2's a() value to y1_2.a.
 */
package app.databinding;

import android.os.Parcel;
import android.util.Log;

import androidx.annotation.NonNull;

import binder.ServiceProxy;
import client.BaseClient;
import com.bumptech.glide.load.engine.bitmap_recycle.b_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.play.core.assetpacks.y1_2;
import com.google.android.play.core.assetpacks.z1_2;
import com.google.android.play.core.internal.y_2;
import encoding.EncodeOptions;
import encoding.Encoder;
import feedback.ItemFeedBackBinding;
import filescan.FileCallback;
import filescan.FileScan;
import parcel.ParcelSupport;
import remote.RemoteCall;
import tasks.TaskSource;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileStreamWriter implements Encoder, RemoteCall, y_2, FileCallback {
    /**
     * holder's type depends on the use: ItemFeedBackBinding for onFile, TelemetryData for accept,
     * b_2 for encode and z1_2 for zza.
     */
    public final Object holder;

    public FileStreamWriter(@NonNull Object holder) {
        this.holder = holder;
    }

    @Override
    public void onFile(FileScan name, File file, boolean state) {
        ((Set) ((ItemFeedBackBinding) this.holder).files).add(file);
        // Every file is added to the set, but any file with state false clears allPassed. A later
        // true result never sets allPassed back.
        if (!state) {
            ((AtomicBoolean) ((ItemFeedBackBinding) this.holder).allPassed).set(false);
        }
    }

    @Override
    public void accept(Object objLocal, Object obj2) {
        try {
            // holder is the payload, and it may be null. objLocal must be a TelemetryClient whose
            // service is a TelemetryService, and obj2 is the source whose task is completed.
            TelemetryData telemetryData = (TelemetryData) this.holder;
            BaseClient local = (TelemetryClient) objLocal;
            TaskSource source = (TaskSource) obj2;
            ServiceProxy service = (TelemetryService) local.getService();
            Parcel obtain = Parcel.obtain();
            // The interface token is written first, ahead of the payload.
            obtain.writeInterfaceToken(service.descriptor);
            int i = ParcelSupport.value;
            // A leading 0 means no payload follows. A 1 is followed by the parcelled
            // TelemetryData, written with flags 0.
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                // No reply parcel is given, so nothing comes back from the call. The task is
                // completed as soon as transact returns.
                service.remote.transact(1, obtain, null, 1);

            } finally {
                // The finally block recycles the Parcel even when transact throws.
                obtain.recycle();
            }
            source.task.setResult(null);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unwrapped. When that happens, setResult is
            // not reached.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean encode(Object inputStreamObj, File target, EncodeOptions options) {
        InputStream inputStream = (InputStream) inputStreamObj;
        b_2 arrayPool = (b_2) this.holder;
        boolean success = false;
        int read = -1;
        // Each read copies at most 65536 bytes. For example, a 150000-byte stream takes at least
        // three writes, such as 65536, 65536 and 18928.
        byte[] buffer = (byte[]) arrayPool.f(65536, byte[].class);
        OutputStream os = null;
        try {
            os = new FileOutputStream(target);
            while ((read = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            // success becomes true only after the whole stream has been written and close returned
            // without error.
            success = true;
        } catch (IOException ioException) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            // d is called with the buffer on every path, whether the copy succeeded or failed.
            arrayPool.d(buffer);
        }
        return success;
    }

    @Override
    public Object zza() {
        z1_2 iProp = (z1_2) this.holder;
        return y1_2.a(iProp.a());
    }

    // Lets checked exceptions from the binder call pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
