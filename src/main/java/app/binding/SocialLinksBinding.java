/*
 * Wraps an already inflated group of three social icons. bind finds the ImageViews under
 * main_account_fb_iv, main_account_insta_iv and main_account_snap_tiktok_iv, and at the first one
 * missing it throws with that id's name. The constructor stores each icon twice, under an Icon
 * name and a Button name, so facebookButton is facebookIcon, instagramButton is instagramIcon and
 * socialButton is snapTiktokIcon.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class SocialLinksBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView facebookIcon;

    @NonNull
    public final ImageView instagramIcon;

    @NonNull
    public final ImageView snapTiktokIcon;

    /** The same three icons under the names the main screen's drawer footer reads. */
    @NonNull
    public final ImageView facebookButton;

    @NonNull
    public final ImageView instagramButton;

    @NonNull
    public final ImageView socialButton;


    private SocialLinksBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView facebookIcon,
                               @NonNull ImageView instagramIcon,
                               @NonNull ImageView snapTiktokIcon
                               ) {
        this.rootView = rootView;
        this.facebookIcon = facebookIcon;
        this.instagramIcon = instagramIcon;
        this.snapTiktokIcon = snapTiktokIcon;
        this.facebookButton = facebookIcon;
        this.instagramButton = instagramIcon;
        // socialButton takes the snapTiktokIcon view rather than a fourth view, so a listener set
        // through either name lands on the same ImageView.
        this.socialButton = snapTiktokIcon;
    }

    @NonNull
    public static SocialLinksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.main_account_fb_iv;
            ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
            if (facebookIcon == null) {
                break missingId;
            }

            id = R.id.main_account_insta_iv;
            ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
            if (instagramIcon == null) {
                break missingId;
            }

            id = R.id.main_account_snap_tiktok_iv;
            ImageView snapTiktokIcon = ViewBindings.findChildViewById(rootView, id);
            if (snapTiktokIcon == null) {
                break missingId;
            }
            // The ConstraintLayout cast happens only after all three icons are found, so a wrong
            // root type throws ClassCastException rather than the missing-view error.
            return new SocialLinksBinding((ConstraintLayout) rootView, facebookIcon, instagramIcon, snapTiktokIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
