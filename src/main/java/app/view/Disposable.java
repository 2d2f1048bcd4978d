package app.view;

/**
 * Something holding resources that are released once, when dispose is called.
 */
public interface Disposable {
    void dispose();
}
