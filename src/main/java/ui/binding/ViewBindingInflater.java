/*
 * Abstract base that turns a LayoutInflater into a ViewBinding, leaving the inflation rule to each
 * subclass.
 */
package ui.binding;

import android.view.LayoutInflater;

import q5.ViewBinding;

public abstract class ViewBindingInflater {
  public abstract ViewBinding inflate(LayoutInflater layoutInflater);
}
