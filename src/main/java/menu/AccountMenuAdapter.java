/*
 * Shows a list of account strings, placing each string in the account_title text view of a
 * menu_account_item row.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.laboutiqueofficielle.app.R;

import java.util.List;

public class AccountMenuAdapter extends ArrayAdapter<String> {

    public AccountMenuAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        String account = getItem(position);

        // A recycled row is reused as it is. A new row is inflated only when there is none,
        // without attaching it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_account_item, parent, false);
        }

        // The title view is looked up again on each bind, because no view holder caches it.
        TextView accountTitle = convertView.findViewById(R.id.account_title);

        accountTitle.setText(account);

        return convertView;
    }
}
