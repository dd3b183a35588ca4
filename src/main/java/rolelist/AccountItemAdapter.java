package rolelist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the lines of the account role dialog: section headers in bold, the other lines as plain
 * text whose links can be tapped.
 */
public class AccountItemAdapter extends ArrayAdapter<AccountItem> {

    public AccountItemAdapter(Context context, List<AccountItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        AccountItem item = getItem(position);
        view.setText(item.getText());
        view.setTypeface(null, item.isHeader() ? Typeface.BOLD : Typeface.NORMAL);
        view.setMovementMethod(item.isHeader() ? null : LinkMovementMethod.getInstance());
        return view;
    }
}
