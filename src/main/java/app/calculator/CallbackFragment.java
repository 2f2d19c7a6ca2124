/*
 * Lets a fragment report changes to its host activity, and gives a base adapter that turns icon
 * markup in list rows into drawn icons. onAttach casts the host to Listener; a host that does not
 * implement it leaves listener null.
 */
package app.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.joanzapata.iconify.Iconify;

public class CallbackFragment extends BaseFragment {
    public Listener listener;

    public CallbackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is swallowed, so listener stays null rather than stopping the attach.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            // The host is not required to implement the listener
        }
    }


    public interface Listener {
        public void onChanged(HistoryLogActivity.ViewType viewType);
    }

    /**
     * This is an inner class, so each instance needs an enclosing CallbackFragment.
     */
    public abstract class IconArrayAdapter extends ArrayAdapter {

        public IconArrayAdapter(Context context, int textResourceId, String[] values) {
            super(context, textResourceId, values);
        }

        /**
         * Drop-down rows come from the plain getView of the base adapter, so they get no icon
         * processing here.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(super.getView(position, convertView, parent));
        }

        /**
         * Rows that are not TextViews are returned unchanged.
         */
        private View getCustomView(View convertView) {
            if (convertView instanceof TextView) {
                Iconify.addIcons((TextView) convertView);
            }
            return convertView;
        }
    }
}
