/*
 * Draws a filled rectangle of the model's width and height as a layer, with color, opacity, an
 * optional color override, a color filter and a drop shadow. Bounds come from the model size
 * mapped through the layer's bounds matrix. Drawing instead maps the four corners through the
 * given parent matrix into a reused path. The paint, path, point array and bounds rect are reused
 * across calls, so each draw resets color, alpha and shadow before drawing.
 */
package app.shadow;

import core.LayerContext;
import core.PlayerSettings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import animation.AnimatedValue;
import animation.KeyframeAnimation;

import effects.DropShadow;

import graphics.LayerPaint;

import support.PropertyCallback;

public final class ShadowRectLayer extends BaseLayer {

  public final RectF bounds = new RectF();
  public final LayerPaint paint = new LayerPaint();
  public final float[] pathPoints = new float[8];

  public final Path path = new Path();
  public final LayerModel shapeData;

  public AnimatedValue colorValue;
  public AnimatedValue colorFilterValue;

  public ShadowRectLayer(final LayerContext layer, final LayerModel shape) {
    super(layer, shape);
    this.shapeData = shape;

    // Alpha starts at zero; drawLayer sets the real alpha on each draw.
    this.paint.setAlpha(0);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(shape.color);
  }

  @Override
  public final void addValueCallback(
          final PropertyCallback callback, final Object property) {
    super.addValueCallback(callback, property);
    // Property keys are compared by identity. Integer.valueOf(1) matches a key boxed from 1
    // because small Integers are cached.
    if (property == PlayerSettings.COLOR_FILTER) {
      this.colorFilterValue = new AnimatedValue(callback, null);
    } else if (property == Integer.valueOf(1)) {
      this.colorValue = new AnimatedValue(callback, null);
    }
  }

  @Override
  public final void getBounds(
          final RectF outBounds, final Matrix parentMatrix, final boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    final float width = this.shapeData.width;
    final float height = this.shapeData.height;

    // The rectangle starts at the local origin, and boundsMatrix turns it into the transformed
    // box. For example, a 100x50 shape under a 2x scale gives 200x100.
    this.bounds.set(0f, 0f, width, height);
    this.boundsMatrix.mapRect(this.bounds);
    outBounds.set(this.bounds);
  }

  @Override
  public final void drawLayer(final Canvas canvas, final Matrix parentMatrix, final int alpha, final DropShadow backdropFilter) {

    final int color = this.shapeData.color;
    final int alphaMask = Color.alpha(color);

    // Configure shape paint
    // If the color is transparent there is nothing to draw.
    if (alphaMask != 0) {

      // Check for an animating color.
      final Integer animatedColor = colorValue == null ? null : (Integer) colorValue.getValue();
      // An animated color replaces the model color only when the callback yields a non-null value.
      if (animatedColor != null) {
        this.paint.setColor(animatedColor);
      } else {
        this.paint.setColor(color);
      }

      final KeyframeAnimation opacity = this.transform.opacity;
      // The model alpha, the opacity percent (100 when there is no opacity animation) and the
      // incoming alpha multiply together. For example, mask 255, opacity 50 and alpha 255 give 255
      // × 0.5 × 1 = 127.5, which truncates to 127.
      int layerAlpha =
              (int) ((alphaMask / 255f * (opacity == null ? 100 : ((Integer) opacity.getValue()).intValue()) / 100f) * (alpha / 255f) * 255f);

      this.paint.setAlpha(layerAlpha);

      // Apply the drop shadow, if any
      if (backdropFilter != null) {
        if (Color.alpha(backdropFilter.color) > 0) {
          // A zero radius is raised to Float.MIN_VALUE because Paint removes the shadow layer when
          // the radius is 0.
          this.paint.setShadowLayer(
                  Math.max(backdropFilter.radius, Float.MIN_VALUE),
                  backdropFilter.dx,
                  backdropFilter.dy,
                  backdropFilter.color);
        } else {
          this.paint.clearShadowLayer();
        }
      } else {
        this.paint.clearShadowLayer();
      }

      // Check for a color filter.
      if (this.colorFilterValue != null) {
        // The filter is set only when a color filter callback has been registered.
        this.paint.setColorFilter((ColorFilter) this.colorFilterValue.getValue());
      }

      // Check if there is anything left to draw.
      if (layerAlpha > 0) {
        // Transform the points of the rect according to the matrix.
        this.pathPoints[0] = 0f;
        this.pathPoints[1] = 0f;
        this.pathPoints[2] = this.shapeData.width;
        this.pathPoints[3] = 0f;
        this.pathPoints[4] = this.shapeData.width;
        this.pathPoints[5] = this.shapeData.height;
        this.pathPoints[6] = 0f;
        this.pathPoints[7] = this.shapeData.height;
        // Corners go through parentMatrix here, not through boundsMatrix as in getBounds, and the
        // points are overwritten in place.
        final Matrix matrix = parentMatrix;
        matrix.mapPoints(this.pathPoints);

        // Draw the path to represent the rect.
        this.path.reset();
        this.path.moveTo(this.pathPoints[0], this.pathPoints[1]);
        this.path.lineTo(this.pathPoints[2], this.pathPoints[3]);
        this.path.lineTo(this.pathPoints[4], this.pathPoints[5]);
        this.path.lineTo(this.pathPoints[6], this.pathPoints[7]);
        this.path.lineTo(this.pathPoints[0], this.pathPoints[1]);

        this.path.close();
        canvas.drawPath(this.path, this.paint);
      }
    }
  }
}
