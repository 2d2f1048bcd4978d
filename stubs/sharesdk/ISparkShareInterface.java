// Stands in for the in-house share SDK (served by no registry): one platform's share SDK, found through ServiceLoader.
package sharesdk;

import android.content.Context;
import android.content.Intent;

import ai.spark.net.share.SparkShareInfo;
import ai.spark.net.share.SparkShareSdk;

public interface ISparkShareInterface {
    SparkShareSdk getSdk();

    void share(Context context, SparkShareInfo info, ShareListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
