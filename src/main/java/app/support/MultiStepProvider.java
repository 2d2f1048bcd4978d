/*
 * Works as one of two roles depending on the constructor used. As a Retrofit converter, it reads a
 * response body with the Gson stored in source and the TypeAdapter stored in helper. As a
 * provider, zza does one of two things: for kind 1 it picks entries from a store, and for other
 * kinds it fetches a v1_2 from another provider after two component calls. The Callable
 * constructor instead starts a background task on the Facebook SDK executor.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.play.core.assetpacks.r0_2;
import com.google.android.play.core.assetpacks.t0_2;
import com.google.android.play.core.assetpacks.u0_2;
import com.google.android.play.core.assetpacks.v1_2;
import com.google.android.play.core.assetpacks.z1_2;
import com.google.android.play.core.internal.s_2;
import com.google.android.play.core.internal.y_2;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import com.google.gson.stream.JsonReader;
import okhttp3.ResponseBody;
import provider.Dependency;
import retrofit2.Converter;
import com.facebook.FacebookSdk;

public final class MultiStepProvider implements t0_2, y_2, Converter {

  /**
   * Selects the branch in zza: 1 takes the store lookup, and any other value takes the default
   * provider path.
   */
  public final int kind;
  public Object source;
  public Object helper;

  public MultiStepProvider(Object source, Object helper, int kind) {
    this.kind = kind;
    this.source = source;
    this.helper = helper;
  }

  public MultiStepProvider(Dependency source) {
    this.kind = 3;
    this.source = source;
  }

  @Override
  public Object convert(Object obj) throws IOException {
    ResponseBody source = (ResponseBody) obj;
    Gson gson = (Gson) this.source;
    Reader charStream = source.charStream();
    Objects.requireNonNull(gson);
    JsonReader jsonReader = gson.newJsonReader(charStream);
    try {
      Object result = ((TypeAdapter) this.helper).read(jsonReader);
      // A token left after the adapter's value, such as a second top-level value, makes the read
      // fail instead of being ignored.
      if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
        return result;
      }
      throw new JsonIOException("JSON document was not fully consumed.");
    } finally {
      // The body is closed whether reading succeeds or throws.
      source.close();
    }
  }

  @Override
  public Object zza() {

    switch (this.kind) {
      case 1:
        u0_2 store = (u0_2) this.source;
        List<String> list = (List) this.helper;
        Objects.requireNonNull(store);
        HashMap hashMap = new HashMap();
        // For each store entry whose key is in the requested list, only the entry with the largest
        // a is kept; for example, entries with a = 2 and a = 5 under one key leave the 5.
        for (r0_2 entry : (Collection<r0_2>) store.e.values()) {
          String str = entry.c.a;
          if (list.contains(str)) {
            r0_2 existing = (r0_2) hashMap.get(str);
            // A key not yet stored counts as -1, so the first entry for it is stored whenever its
            // a exceeds -1.
            if ((existing == null ? -1 : existing.a) < entry.a) {
              hashMap.put(str, entry);
            }
          }
        }
        return hashMap;
      default:
        Object obj = ((y_2) this.source).zza();
        Context context = ((z1_2) (y_2) this.helper).a();
        v1_2 provided = (v1_2) obj;
        s_2.a(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
        s_2.a(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
        // A null from the wrapped provider throws here with this message, after both component
        // calls above have already run.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
  }

  public MultiStepProvider(Callable callable) {
    this.kind = 0;
    // source stays null on this path, and helper holds a latch with a count of one.
    this.helper = new CountDownLatch(1);
    FacebookSdk facebookSdkInitializer = FacebookSdk.INSTANCE;
    FacebookSdk.getExecutor().execute(new FutureTask(new EmulatorChecker(this, callable, 0)));
  }
}
