/*
 * Builds and caches S3 transfer utilities for uploads and downloads, choosing a raw-resource
 * configuration by purpose and by paid state. Each utility is created once per helper and then
 * reused. uploadFile lazily creates the shared helper, uploads the file under a key built from the
 * user id and file name, and attaches the caller's listener.
 */
package aws.transfer;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import aws.credentials.CredentialsProvider;

import com.ai.lib.utils.AppSession;
import com.amazonaws.logging.Log;
import com.amazonaws.logging.LogFactory;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;

import org.json.JSONException;

/**
 * Controls interactions with AWS Transfer utility,
 * given a app environment configuration
 */
public class S3TransferHelper {
    /**
     * Created lazily by uploadFile and reused for later uploads.
     */
    public static S3TransferHelper instance;
    /**
     * Built once and shared by both utilities, so the utility created second uses the region of
     * the configuration loaded first.
     */
    public AmazonS3Client s3Client;
    public TransferUtility transferUtility;
    public TransferUtility fallbackTransferUtility;

    /**
     * true picks the upload utility and false the download one. paid matters only on first
     * creation; later calls return the cached utility whatever it is.
     */
    public TransferUtility getTransferUtility(Context context, boolean versionB, boolean paid) {
        if (versionB) {
            if (transferUtility == null) {
                AWSConfiguration config = loadConfiguration(true, context, paid);
                final AmazonS3Client amazonS3Client = createS3Client(config);

                Log log = LogFactory.getLog(TransferUtility.class);

                TransferUtility.Builder builder = TransferUtility.builder();

                builder.context(context.getApplicationContext());
                builder.s3Client(amazonS3Client);
                builder.awsConfiguration(config);
                transferUtility = builder.build();
                // The host can be set with the "aws.endpoint" system property, as the api base URL
                // is; after the build, which sets the region's own host.
                String endpoint = System.getProperty("aws.endpoint");
                // With the property set, the shared client goes to that host with path-style
                // bucket addressing; because the client is shared, the download utility uses it
                // too.
                if (endpoint != null) {
                    amazonS3Client.setEndpoint(endpoint);
                    amazonS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                }
            }

            return transferUtility;
        } else {
            if (fallbackTransferUtility == null) {
                AWSConfiguration config = loadConfiguration(false, context, paid);
                final AmazonS3Client amazonS3Client = createS3Client(config);

                Log log = LogFactory.getLog(TransferUtility.class);

                TransferUtility.Builder builder = TransferUtility.builder();

                builder.context(context.getApplicationContext());
                builder.s3Client(amazonS3Client);
                builder.awsConfiguration(config);
                fallbackTransferUtility = builder.build();
            }

            return fallbackTransferUtility;
        }
    }

    public AmazonS3Client createS3Client(AWSConfiguration config) {
        if (s3Client == null) {
            try {
                // Reads the Region string from the S3TransferUtility section. A JSON error is
                // printed and leaves s3Client null, so null is returned and the next call tries
                // again.
                Region region = RegionUtils.getRegion(config.optJsonObject("S3TransferUtility").getString("Region"));
                s3Client = new AmazonS3Client(new CredentialsProvider(this), region);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return s3Client;
    }

    public static AWSConfiguration loadConfiguration(boolean versionB, Context context, boolean paid) {
        int configSrc = 0;

        try {
            if (!versionB) {
                Application app = AppSession.application;
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                // getIdentifier returns 0 when no raw resource has that name, and that 0 goes to
                // AWSConfiguration unchanged.
                configSrc = resources.getIdentifier("awsdownloadconfiguration", "raw", packageName);
            } else {
                Application app = AppSession.application;
                Resources resources = context.getResources();
                String packageName = context.getPackageName();

                if (paid) {
                    configSrc = resources.getIdentifier("awsconfiguration_open", "raw", packageName);
                } else {
                    configSrc = resources.getIdentifier("awsconfiguration", "raw", packageName);
                }
            }
        } catch (Exception e) {
            // Only failures in the resource lookup are wrapped; the AWSConfiguration constructor
            // below runs outside the try.
            throw new RuntimeException("Failed to read awsconfiguration.json please check that it is correctly formed.", e);
        }

        return new AWSConfiguration(context, configSrc);
    }

    public static String stripBucketUrl(String bucketUrl) {
        Application app = AppSession.application;
        String stripPrefix = "https://user-uploads.s3.example/";
        // Removes every occurrence of the fixed bucket prefix, turning a full object URL into its
        // key; input without the prefix comes back unchanged.
        String stripped = bucketUrl.replace(stripPrefix, "");
        return stripped;
    }

    public static TransferObserver uploadFile(File file, boolean paid, Context context, TransferListener listener) {
        try {
            if (S3TransferHelper.instance == null) {
                S3TransferHelper.instance = new S3TransferHelper();
            }

            S3TransferHelper helper = S3TransferHelper.instance;
            boolean useUploadConfig = true;
            TransferUtility transferUtility = helper.getTransferUtility(context, useUploadConfig, paid);
            // The key is the user id, the path separator and the file name, e.g. user 42 and
            // clip.wav give 42/clip.wav on Android.
            TransferObserver observer = transferUtility.upload(AppSession.getUserId() + File.separator + file.getName(), file);
            observer.setTransferListener(listener);
            return observer;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including while building the utility, goes to the listener with id 0,
            // and null is returned, so callers must check for null.
            listener.onError(0, e);
            return null;
        }
    }
}
