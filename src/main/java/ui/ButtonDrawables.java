/*
 * Builds state-based backgrounds for primary and secondary buttons from fixed colour constants.
 * Each public builder makes a StateListDrawable for the pressed, disabled, focused and enabled
 * states, where the last two are a colour fill plus one or two rectangle strokes whose width comes
 * from getStrokeWidth. The colours, the shared background drawable and the typeface are static
 * values built when the class loads, and ActionBarHelper and DimenUtils read them too.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;

public class ButtonDrawables {

    /**
     * A minus sign marks a state that must be absent, so stateDisabled matches any view that is
     * not enabled.
     */
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] stateEnabled = new int[]{android.R.attr.state_enabled};
    public static final int[] stateDisabled = new int[]{-android.R.attr.state_enabled};
    public static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    public static final int colorPrimary = Color.parseColor("");
    public static final int colorSecondary = Color.parseColor("");
    public static final int colorTertiary = Color.parseColor("");
    public static final Drawable backgroundDrawable = new ColorDrawable(Color.parseColor(""));
    public static final int strokeColor = Color.parseColor("");
    /**
     * Aliases: the accent fill uses the secondary colour, its stroke the tertiary colour, and the
     * primary pressed state the primary colour.
     */
    public static final int accentColor = colorSecondary, accentStroke = colorTertiary, primaryText = colorPrimary;
    public static final int secondaryBackgroundColor = Color.parseColor("");
    public static final int secondaryStrokeColor = Color.parseColor("");
    public static final int secondaryPressedColor = Color.parseColor("");
    public static final int secondaryDisabledColor = Color.parseColor("");
    public static final int baseTextColor = Color.parseColor("");
    public static final int secondaryTextColor = Color.parseColor("");
    public static final int textColor = baseTextColor, primaryDisabledColor = Color.parseColor("");
    /**
     * Created once at class load and shared by every button DimenUtils styles.
     */
    public static final Typeface typeface = loadTypeface();

    public static Drawable createPrimaryDrawable(Context context) {
        // StateListDrawable uses the first added state set that matches, so order matters: a
        // pressed, enabled button gets the flat pressed colour, and stateEnabled comes last so it
        // does not hide the focused look.
        StateListDrawable shape = new StateListDrawable();
        shape.addState(statePressed, new ColorDrawable(primaryText));
        shape.addState(stateDisabled, new ColorDrawable(primaryDisabledColor));
        shape.addState(stateFocused, createPrimaryLayered(context));
        shape.addState(stateEnabled, createPrimaryPressedLayer(context));
        return shape;
    }

    private static Drawable createPrimaryLayered(Context context) {
        return createTwoToneLayer(accentColor, accentStroke, getStrokeWidth(context));
    }

    private static Drawable createPrimaryPressedLayer(Context context) {
        return createSingleStrokeLayer(accentColor, getStrokeWidth(context));
    }

    public static Drawable createSecondaryDrawable(Context context) {
        StateListDrawable shape = new StateListDrawable();
        shape.addState(statePressed, new ColorDrawable(secondaryPressedColor));
        shape.addState(stateDisabled, new ColorDrawable(secondaryDisabledColor));
        shape.addState(stateFocused, createSecondaryLayered(context));
        shape.addState(stateEnabled, createSecondaryPressedLayer(context));
        return shape;
    }

    private static Drawable createSecondaryLayered(Context context) {
        return createTwoToneLayer(secondaryBackgroundColor, secondaryStrokeColor, getStrokeWidth(context));
    }

    private static Drawable createSecondaryPressedLayer(Context context) {
        return createSingleStrokeLayer(secondaryBackgroundColor, getStrokeWidth(context));
    }

    /**
     * Three layers drawn bottom to top: the fill, a wide outer stroke in the shared strokeColor,
     * then a stroke half as wide in the given colour. A stroke is centred on the rectangle edge,
     * so with a width of 3 the outer stroke is 6 px, of which 3 fall inside the bounds.
     */
    private static Drawable createTwoToneLayer(int backgroundColor, int strokeColor, float strokeWidth) {
        Drawable[] layers = new Drawable[3];

        layers[0] = new ColorDrawable(backgroundColor);

        ShapeDrawable strokeShape = new ShapeDrawable(new RectShape());
        strokeShape.getPaint().setStrokeWidth(2.0f * strokeWidth);
        strokeShape.getPaint().setStyle(Paint.Style.STROKE);
        // The class name is needed because the parameter strokeColor hides the static field of the
        // same name.
        strokeShape.getPaint().setColor(ButtonDrawables.strokeColor);
        layers[1] = strokeShape;

        ShapeDrawable innerStrokeShape = new ShapeDrawable(new RectShape());
        innerStrokeShape.getPaint().setStrokeWidth(strokeWidth);
        innerStrokeShape.getPaint().setStyle(Paint.Style.STROKE);
        innerStrokeShape.getPaint().setColor(strokeColor);
        layers[2] = innerStrokeShape;

        return new LayerDrawable(layers);
    }

    /**
     * Two layers, the fill and the wide outer stroke, with the same layout as the two-tone version
     * but without its inner coloured stroke.
     */
    private static Drawable createSingleStrokeLayer(int backgroundColor, float strokeWidth) {
        Drawable[] layers = new Drawable[2];

        layers[0] = new ColorDrawable(backgroundColor);

        ShapeDrawable strokeShape = new ShapeDrawable(new RectShape());
        strokeShape.getPaint().setStrokeWidth(2.0f * strokeWidth);
        strokeShape.getPaint().setStyle(Paint.Style.STROKE);
        strokeShape.getPaint().setColor(ButtonDrawables.strokeColor);
        layers[1] = strokeShape;

        return new LayerDrawable(layers);
    }

    /**
     * The parsed pixel size is multiplied by the screen density and halved, e.g. 3.0 at density
     * 2.0 gives 3.0 * 2.0 / 2 = 3.0; parseDimen caches the parsed part.
     */
    private static float getStrokeWidth(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return ((DimenUtils.parseDimen("", context)) * scale / 2.0f);
    }

    private static Typeface loadTypeface() {
        // Resolved by family name once, when the static field is set.
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
