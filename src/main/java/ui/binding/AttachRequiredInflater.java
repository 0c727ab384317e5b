/*
 * A ViewBindingInflater whose one-argument inflate always throws IllegalArgumentException, so it
 * only works for inflation with attachToParent set to true.
 */
package ui.binding;

import android.view.LayoutInflater;

import q5.ViewBinding;

public final class AttachRequiredInflater extends ViewBindingInflater {
  @Override
  public final ViewBinding inflate(LayoutInflater inflater) {
    throw new IllegalArgumentException(
      (ViewBindingInflater.class.getSimpleName() + " supports inflate only with attachToParent=true").toString()
    );
  }
}
