package app.calculator;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.MeasureFormatter;
import app.util.ErrorLogger;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

/**
 * Shared base that provides the app instance, the error logger and the unit formatter. All three
 * stay null if onCreate runs with no activity.
 */
public class BaseFragment extends Fragment {

    public GlobalApp app;
    public ErrorLogger logger;
    public MeasureFormatter formatter;

    public BaseFragment() {
        // Required empty public constructor
    }

    public void initPreferences() {
        // Keeps the previous formatter when settings are missing, so formatter can be null
        // before the first settings are loaded.
        if (GlobalApp.settings == null) { return; }
        formatter = new MeasureFormatter(GlobalApp.settings);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null) { return; }
        if (getActivity().getApplicationContext() == null) { return; }

        // Initialize app and preferences
        app = (GlobalApp) getActivity().getApplicationContext();
        logger = new ErrorLogger(getActivity().getApplicationContext(), app);
        initPreferences();
    }
}
