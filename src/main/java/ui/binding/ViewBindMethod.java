/*
 * Looks up the public method bind(View) on the given class when constructed, throwing
 * NoSuchMethodException if it is absent.
 */
package ui.binding;

import android.view.View;

import java.lang.reflect.Method;

public final class ViewBindMethod {
  public final Method bindMethod;

  public ViewBindMethod(Class cls) throws NoSuchMethodException {
    this.bindMethod = cls.getMethod("bind", View.class);
  }
}
