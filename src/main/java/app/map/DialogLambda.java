/*
 * Captures twenty-one values at construction and, as a two-argument Kotlin function, forwards them
 * all to Country2.dialog on each invoke, along with the composer and change value it receives,
 * returning that call's result. All fields are final and assigned only in the constructor, so
 * every invocation of one instance passes the same references; only the two invoke arguments
 * differ from call to call.
 */
package app.map;

import dialog.CustomDialogState;

import e0.s0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final boolean enabled;
    public final String title;
    public final Function0 onDismiss;
    public final n1.m_2 params;
    public final Function2 content;
    public final Function1 onSelect;
    public final Function0 onClose;
    public final Function0 onOpen;
    public final Function1 onCancel;
    public final Function1 onTap;
    public final Function1 onLongTap;
    public final CustomDialogState dialogShape;
    public final DialogColors colors;
    public final DialogElevation elevation;
    public final MultipartBody icon;
    public final s0_2 theme;
    public final DeliveryType modifier;
    public final GiftCardState type;
    public final int minHeight;
    public final int maxHeight;
    public final int flags;

    /**
     * Stores each argument in the field of the same name; the field declarations follow a
     * different order, which does not affect what invoke passes.
     */
    public DialogLambda(n1.m_2 params, boolean enabled, GiftCardState type, String title, Function0 onDismiss, DialogColors colors, CustomDialogState dialogShape, DialogElevation elevation, MultipartBody icon, Function1 onSelect, Function1 onCancel, Function0 onClose, Function0 onOpen, Function1 onTap, Function1 onLongTap, s0_2 theme, DeliveryType modifier, Function2 content, int minHeight, int maxHeight, int flags) {
        this.params = params;
        this.enabled = enabled;
        this.type = type;
        this.title = title;
        this.onDismiss = onDismiss;
        this.colors = colors;
        this.dialogShape = dialogShape;
        this.elevation = elevation;
        this.icon = icon;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.onTap = onTap;
        this.onLongTap = onLongTap;
        this.theme = theme;
        this.modifier = modifier;
        this.content = content;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Arguments are passed in constructor parameter order, then composer cast to a1.m_2 and
        // changed cast to Integer. A wrongly typed argument throws ClassCastException before
        // Country2.dialog is reached, while a null passes both casts unchanged.
        return Country2.dialog(this.params, this.enabled, this.type, this.title, this.onDismiss, this.colors, this.dialogShape, this.elevation, this.icon, this.onSelect, this.onCancel, this.onClose, this.onOpen, this.onTap, this.onLongTap, this.theme, this.modifier, this.content, this.minHeight, this.maxHeight, this.flags, (a1.m_2) composer, (Integer) changed);
    }
}
