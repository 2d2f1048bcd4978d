// Stands in for play-services' GmsClient: getService() gives the connected service interface.
package client;

public abstract class BaseClient {
    public abstract Object getService();
}
