package com.alverel.wisdomfactory.main.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alverel.wisdomfactory.framework.widget.charting.utils.ChartUtils;

/**
 * Styles and colors that are used to fill a surface.
 */
public class Fill {

    /**
     * This sets the gradient start edge in drawInRect only; drawPath ignores it.
     */
    public enum Direction {
        /**
         * fill from top
         */
        DOWN,

        /**
         * fill from bottom
         */
        UP,

        /**
         * fill from right
         */
        RIGHT,

        /**
         * fill from left
         */
        LEFT
    }

    /**
     * the type of fill
     */
    private Type type = Type.EMPTY;

    /**
     * the color that is used for filling
     */
    @Nullable
    private Integer color = null;

    /**
     * the fill color with the alpha applied
     */
    private Integer argbColor = null;

    /**
     * transparency used for filling
     */
    private int alpha = 255;

    /**
     * the drawable to be used for filling
     */
    @Nullable
    protected Drawable drawable;

    /**
     * the gradient colors to be used for filling
     */
    @Nullable
    private int[] gradientColors;

    /**
     * gradient positions
     */
    @Nullable
    private float[] gradientPositions;

    public Fill() {
    }

    /**
     * Only this constructor and setColor compute argbColor. The gradient and drawable constructors
     * leave color null.
     */
    public Fill(int color) {
        type = Type.COLOR;
        this.color = color;
        updateArgb();
    }

    /**
     * @param startColor 起始颜色
     * @param endColor 渐变颜色
     */
    public Fill(int startColor, int endColor) {
        // With no positions, the two colors are spaced evenly.
        type = Type.LINEAR_GRADIENT;
        this.gradientColors = new int[]{startColor, endColor};
    }

    /**
     * @param gradients 渐变颜色数组
     */
    public Fill(@NonNull int[] gradients) {
        type = Type.LINEAR_GRADIENT;
        this.gradientColors = gradients;
    }


    /**
     * @param gradients 渐变颜色数组
     * @param positions 渐变百分比位置数组
     */
    public Fill(@NonNull int[] gradients, @NonNull float[] positions) {
        // positions must have the same length as gradients. Values run from 0 to 1, as
        // LinearGradient requires.
        type = Type.LINEAR_GRADIENT;
        this.gradientColors = gradients;
        this.gradientPositions = positions;
    }

    /**
     * @param d 填充图片
     */
    public Fill(@NonNull Drawable d) {
        type = Type.DRAWABLE;
        this.drawable = d;
    }

    private void updateArgb() {
        if (color == null) {
            argbColor = null;
            return;
        }
        // The color's own alpha is multiplied by the fill alpha. For example, color alpha 200 with
        // fill alpha 100 gives floor(200*100/255) = 78. The >>> keeps an alpha byte of 0xFF at 255
        // instead of -1.
        int alpha = (int) Math.floor((color >>> 24) / 255.0 * (this.alpha / 255.0) * 255.0);
        // The RGB bits are kept and only the alpha byte is replaced.
        argbColor = (alpha << 24) | (color & 0xffffff);
    }

    /**
     * Fills the given path.
     *
     * @param c the canvas to draw on
     * @param pathToFill the path that needs to be filled
     * @param p the paint to draw the fill with
     * @param clipRect the rect used for the bounds of the fill, or null
     */
    public void drawPath(Canvas c, Path pathToFill, Paint p, @Nullable RectF clipRect) {

        // EMPTY matches no case, so nothing is drawn.
        switch (type) {

            case COLOR:
                if (argbColor == null) {
                    return;
                }

                // clipPath plus drawColor is used only when a clipRect is given and the API level
                // is 18 or higher. Otherwise the path is filled with the paint.
                boolean useAlpha = clipRect != null && isSupported();

                if (useAlpha) {
                    int save = c.save();
                    c.clipPath(pathToFill);
                    c.drawColor(argbColor);
                    c.restoreToCount(save);
                } else {

                    // save previous style before modifying it
                    Paint.Style previous = p.getStyle();
                    // The caller's paint is restored after drawing so shared paints keep their
                    // settings.
                    int previousColor = p.getColor();

                    p.setStyle(Paint.Style.FILL);
                    p.setColor(argbColor);

                    c.drawPath(pathToFill, p);

                    // restore
                    p.setColor(previousColor);
                    p.setStyle(previous);
                }

                break;
            case LINEAR_GRADIENT:
                if (gradientColors == null) {
                    return;
                }
                // The gradient spans the canvas diagonal from (0,0), not the path bounds. MIRROR
                // repeats it beyond those ends.
                Shader shader = new LinearGradient(
                        0, 0,
                        c.getWidth(), c.getHeight(),
                        gradientColors, gradientPositions, Shader.TileMode.MIRROR);
                // The shader remains on p after this call.
                p.setShader(shader);
                c.drawPath(pathToFill, p);

                break;
            case DRAWABLE:

                if (drawable == null) {
                    return;
                }

                // Below API 18 this throws instead of drawing.
                ensureSupported();

                int save = c.save();
                c.clipPath(pathToFill);
                // The drawable fills clipRect, or the whole canvas when it is null, and is then
                // cut to the path.
                drawable.setBounds(
                        clipRect == null ? 0 : (int) clipRect.left,
                        clipRect == null ? 0 : (int) clipRect.top,
                        clipRect == null ? c.getWidth() : (int) clipRect.right,
                        clipRect == null ? c.getHeight() : (int) clipRect.bottom);

                drawable.draw(c);
                c.restoreToCount(save);
                break;
        }
    }

    /**
     * Fills the given rect.
     *
     * @param c the canvas
     * @param p the paint
     * @param left left edge of the rect
     * @param top top edge of the rect
     * @param right right edge of the rect
     * @param bottom bottom edge of the rect
     * @param direction the direction of the gradient
     */
    public void drawInRect(Canvas c, Paint p, float left, float top, float right, float bottom, Direction direction) {
        switch (type) {

            case COLOR:
                if (argbColor == null) {
                    return;
                }
                boolean useAlpha = isSupported();
                if (useAlpha) {
                    int save = c.save();
                    c.clipRect(left, top, right, bottom);
                    c.drawColor(argbColor);
                    c.restoreToCount(save);
                } else {
                    // save previous style before modifying it
                    Paint.Style previous = p.getStyle();
                    int previousColor = p.getColor();

                    p.setStyle(Paint.Style.FILL);
                    p.setColor(argbColor);

                    c.drawRect(left, top, right, bottom, p);

                    // restore
                    p.setColor(previousColor);
                    p.setStyle(previous);
                }
                break;
            case LINEAR_GRADIENT:
                if (gradientColors == null) {
                    return;
                }

                // RIGHT runs right to left and LEFT runs left to right. UP runs bottom to top and
                // DOWN runs top to bottom. Vertical directions use left for both x values and
                // horizontal ones use top for both y values, so each gradient runs along one axis.
                int startX = (int) (direction == Direction.RIGHT ? right : (direction == Direction.LEFT ? left : left));
                int startY = (int) (direction == Direction.UP ? bottom : (direction == Direction.DOWN ? top : top));
                int endX = (int) (direction == Direction.RIGHT ? left : (direction == Direction.LEFT ? right : left));
                int endY = (int) (direction == Direction.UP ? top : (direction == Direction.DOWN ? bottom : top));

                Shader shader = new LinearGradient(startX, startY,
                        endX, endY,
                        gradientColors, gradientPositions, Shader.TileMode.MIRROR);
                p.setShader(shader);
                c.drawRect(left, top, right, bottom, p);
                break;
            case DRAWABLE:
                if (drawable == null) {
                    return;
                }
                // Unlike drawPath, this applies no API level check.
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(c);
                break;
        }
    }

    /**
     * Returns true if fill drawables are supported by the current Android version, false if not.
     */
    private boolean isSupported() {
        return ChartUtils.getSdkInt() >= 18;
    }

    /**
     * Throws an exception indicating that Fill-drawables are not supported below API level 18.
     */
    private void ensureSupported() {
        // Drawables in drawPath need API 18; below that, drawing fails with this exception.
        if (ChartUtils.getSdkInt() < 18) {
            throw new RuntimeException(
                    "Fill-drawables not "
                            + "(yet) supported below API level 18, "
                            + "this code was run on API level "
                            + ChartUtils.getSdkInt() + ".");
        }
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * gets the color that is set for filling the area
     */
    @Nullable
    public Integer getColor() {
        return color;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }

    /**
     * returns the current fill type that has been set
     */
    public Type getType() {
        return type;
    }

    /**
     * sets the transparency / alpha value that should be used for the fill color
     *
     * @param alpha 0-255 (0 == fully transparent, 255 == fully opaque)
     */
    public void setAlpha(int alpha) {
        // The value is not clamped. Callers should pass 0–255, and argbColor is recomputed here.
        this.alpha = alpha;
        updateArgb();
    }

    /**
     * Sets the color that should be used for filling.
     */
    public void setColor(int color) {
        this.color = color;
        updateArgb();
    }

    /**
     * @param startColor 起始颜色
     * @param endColor 渐变颜色
     */
    public void setGradientColors(int startColor, int endColor) {
        this.gradientColors = new int[]{startColor, endColor};
    }

    /**
     * @param gradient 渐变颜色数组
     */
    public void setGradientColors(int[] gradient) {
        this.gradientColors = gradient;
    }

    /**
     * @param gradientPositions 渐变百分比位置
     */
    public void setGradientPositions(float[] gradientPositions) {
        this.gradientPositions = gradientPositions;
    }

    /**
     * sets the fill-type
     *
     * @param type the fill type
     */
    public void setType(Type type) {
        // Only the type changes here. For example, COLOR without a color set leaves argbColor
        // null, so nothing is drawn.
        this.type = type;
    }

    public enum Type {

        /**
         * not filling the area
         */
        EMPTY,

        /**
         * filling with a color
         */
        COLOR,

        /**
         * linear-gradient
         */
        LINEAR_GRADIENT,

        /**
         * filling with a drawable
         */
        DRAWABLE
    }
}
