package androidx.paging;

import android.view.View;

/**
 * Holds a row root and two child views (tag chip, heart-task row, privilege row). The fields are
 * Objects because each layout gives them different view types, so callers cast them.
 */
public final class a_2 {
  public final Object c;

  public final Object d;

  public final Object f;

  public a_2(View root, View first, View second) {
    this.c = root;
    this.d = first;
    this.f = second;
  }
}
