/*
 * Exposes a float value of a MaterialButton as an animatable accessor, casting each target to
 * MaterialButton for both reading and writing.
 */
package app.button;

import widget.ViewTarget;

import com.google.android.material.button.MaterialButton;

import dynamics.FloatAccessor;

public final class CornerRadiusProperty extends FloatAccessor {
  @Override
  public final float getValue(ViewTarget object) {
    return MaterialButton.b((MaterialButton) object);
  }

  @Override
  public final void setValue(ViewTarget object, float value) {
    MaterialButton.c((MaterialButton) object, value);
  }
}
