/*
 * Holds disposables and disposes them by walking down from the index a_2.C returns for the list to
 * index 0; a negative index disposes nothing.
 */
package app.view;

import com.facebook.appevents.integrity.a_2;

import java.util.ArrayList;

public final class DisposableList {

    public final ArrayList<Disposable> items = new ArrayList();

    public final void disposeAll() {
        int index = a_2.C(this.items);
        if (0 <= index) {
            while (true) {
                this.items.get(index).dispose();
                if (index == 0) {
                    break;
                } else {
                    --index;
                }
            }
        }
    }
}
