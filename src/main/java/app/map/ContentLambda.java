/*
 * Captures twenty-three values at construction and, as a two-argument Kotlin function, forwards
 * them all to ContentKt.content on each invoke, together with the composer and change value it
 * receives. It returns whatever that call returns. Every field is final and assigned only by the
 * constructor, so repeated invocations of one instance pass the same references, and only the two
 * invoke arguments vary between calls.
 */
package app.map;

import product.ProductBlock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentLambda implements Function2 {
    public final String tag;
    public final ContentState state;
    public final Function1 onChange;
    public final String text;
    public final Function1 onClick;
    public final Function1 onFocus;
    public final Function1 onBlur;
    public final String label;
    public final Function3 leadingIcon;
    public final Object placeholder;
    public final Function3 trailingIcon;
    public final long spacing;
    public final boolean enabled;
    public final long duration;
    public final boolean singleLine;
    public final int minLines;
    public final int maxLines;
    public final float weight;
    public final float alpha;
    public final boolean readOnly;
    public final float size;
    public final int imeAction;
    public final ProductBlock shape;

    /**
     * Parameters arrive in a different order from the field declarations; each is stored under the
     * field of the same name, so the declaration order has no effect on behaviour.
     */
    public ContentLambda(ContentState state, String text, float size, long duration, boolean enabled, boolean readOnly, ProductBlock shape, long spacing, float weight, String label, Object placeholder, String tag, boolean singleLine, float alpha, Function1 onChange, Function1 onClick, Function1 onFocus, Function1 onBlur, Function3 leadingIcon, Function3 trailingIcon, int minLines, int maxLines, int imeAction) {
        this.state = state;
        this.text = text;
        this.size = size;
        this.duration = duration;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.shape = shape;
        this.spacing = spacing;
        this.weight = weight;
        this.label = label;
        this.placeholder = placeholder;
        this.tag = tag;
        this.singleLine = singleLine;
        this.alpha = alpha;
        this.onChange = onChange;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.imeAction = imeAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Arguments go to ContentKt.content in constructor parameter order, not field declaration
        // order. Composer is cast to a1.m_2 and changed to Integer, so an argument of another type
        // throws ClassCastException before content runs; a null passes either cast.
        return ContentKt.content(this.state, this.text, this.size, this.duration, this.enabled, this.readOnly, this.shape, this.spacing, this.weight, this.label, this.placeholder, this.tag, this.singleLine, this.alpha, this.onChange, this.onClick, this.onFocus, this.onBlur, this.leadingIcon, this.trailingIcon, this.minLines, this.maxLines, this.imeAction, (a1.m_2) composer, (Integer) changed);
    }
}
