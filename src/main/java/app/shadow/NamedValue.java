/*
 * A mutable holder that pairs a text label with a float offset.
 */
package app.shadow;

public final class NamedValue {
  public String label;
  public float offset;
}
