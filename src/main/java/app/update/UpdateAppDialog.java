/*
 * Dialog that asks the user to update the app. Its update button opens the app's store listing and
 * its later button simply closes the dialog. initializeInjection fills the translator through the
 * application component. onViewCreated binds the view and sets every text through that translator,
 * so injection has to be done before the view is created. Both buttons dismiss the dialog after
 * acting.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.translation.Translator;
import app.util.PlayStoreLauncher;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.BaseDialogFragment;
import com.laboutiqueofficielle.app.R;

import app.binding.AppUpdateDialogBinding;

import javax.inject.Inject;

public class UpdateAppDialog extends BaseDialogFragment {
    public static final String TAG = "km.c";
    @Inject
    Translator translator;
    private Context context;
    /**
     * The binding is only valid between onViewCreated and onDestroyView.
     */
    private AppUpdateDialogBinding binding;

    public UpdateAppDialog(){

    }
    @Override
    protected Integer getLayoutResId() {
        return R.layout.fragment_dialog_update_app;
    }

    @Override
    protected void initializeInjection() {
        LboApplication.getInstance().getLboComponent().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept so the update click handler can launch the store listing.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = AppUpdateDialogBinding.bind(view);

        setViewItems();
    }

    /**
     * Every label comes from a translation key, so the layout's own texts are replaced.
     */
    private void setViewItems(){
        binding.title.setText(translator.translate("application_update.title"));
        binding.subtitleFirst.setText(translator.translate("application_update.subtitle_better_shopping"));
        binding.subtitleSecond.setText(translator.translate("application_update.subtitle_more_items"));
        binding.updateButton.setText(translator.translate("application_update.update"));
        binding.laterButton.setText(translator.translate("application_update.later"));

        binding.updateButton.setOnClickListener(v -> {
            // Opens the listing for this fixed package name and then dismisses the dialog.
            PlayStoreLauncher.openStore("com.laboutiqueofficielle.app",context);
            dismiss();
        });
        binding.laterButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected float getMarginRatio() {
        return 0.75f;
    }

    @Override
    protected boolean adjustToScreenWidth() {
        return true;
    }
}
