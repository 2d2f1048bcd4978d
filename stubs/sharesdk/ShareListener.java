// Stands in for the in-house share SDK (served by no registry): the result of one share.
package sharesdk;

public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFailure(int errorCode, String cause);
}
