package aws.credentials;

import android.content.Context;

import aws.transfer.S3TransferHelper;

import com.ai.lib.utils.AppSession;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * Credentials of the helper's S3 client: a Cognito identity-pool provider built from the upload
 * configuration (the "CredentialsProvider" section of the raw awsconfiguration), created on first use.
 */
public class CredentialsProvider implements AWSCredentialsProvider {
    private final S3TransferHelper helper;
    private CognitoCachingCredentialsProvider cognitoProvider;

    public CredentialsProvider(S3TransferHelper helper) {
        this.helper = helper;
    }

    private synchronized CognitoCachingCredentialsProvider provider() {
        if (cognitoProvider == null) {
            Context context = AppSession.application;
            cognitoProvider = new CognitoCachingCredentialsProvider(context,
                    S3TransferHelper.loadConfiguration(true, context, false));
            // The "aws.endpoint" system property moves the identity service to another host too.
            String endpoint = System.getProperty("aws.endpoint");
            if (endpoint != null) {
                AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
                identity.setEndpoint(endpoint);
                cognitoProvider = new CognitoCachingCredentialsProvider(context, null,
                        cognitoProvider.getIdentityPoolId(), null, null, identity, null);
            }
        }
        return cognitoProvider;
    }

    @Override
    public AWSCredentials getCredentials() {
        return provider().getCredentials();
    }

    @Override
    public void refresh() {
        provider().refresh();
    }
}
