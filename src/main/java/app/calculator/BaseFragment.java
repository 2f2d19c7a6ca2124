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
    public ErrorLogger appHelper;
    public MeasureFormatter preferences;

    public BaseFragment() {
        // Required empty public constructor
    }

    public void initPreferences() {
        // Keeps the previous formatter when settings are missing, so preferences can be null
        // before the first settings are loaded.
        if (GlobalApp.settings == null) { return; }
        preferences = new MeasureFormatter(GlobalApp.settings);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null) { return; }
        if (getActivity().getApplicationContext() == null) { return; }

        // Initialize app and preferences
        app = (GlobalApp) getActivity().getApplicationContext();
        appHelper = new ErrorLogger(getActivity().getApplicationContext(), app);
        initPreferences();
    }
}
