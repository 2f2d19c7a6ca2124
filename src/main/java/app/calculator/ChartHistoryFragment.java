package app.calculator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.github.mikephil.charting.charts.LineChart;

import app.format.DecimalValueFormatter;
import app.format.ValueMarkerView;
import app.db.AppDatabase;
import app.model.DiaryEntry;
import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.util.MeasureFormatter;
import app.util.ThemeHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Chart tab. It plots every entry in the database's ASC order and shows the tapped entry's notes
 * below the chart.
 */
public class ChartHistoryFragment extends BaseFragment implements m0.d_2 {
    private final boolean disabledFlag = false;
    private final boolean otherDisabledFlag = false;
    private final boolean enabledFlag = true;
    private final boolean lastDisabledFlag = false;
    protected View rootView;
    public OnChartFragmentInteractionListener listener;
    public g0.g_2 leftAxis;
    TextView selectedValueView;
    public ArrayList entries;
    private LineChart chart;

    private void setupChart() {
        this.chart = this.rootView.findViewById(IdResIds.lineChart);
        this.chart.setOnChartValueSelectedListener(this);
        this.chart.setDrawGridBackground(false);
        this.chart.setDescription("");
        this.chart.setNoDataTextDescription("No Data To Display!");
        this.chart.setTouchEnabled(true);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(true);
        this.chart.getAxisLeft().Q(!this.chart.getAxisLeft().O());
        this.chart.getAxisRight().Q(!this.chart.getAxisRight().O());
        this.chart.setPinchZoom(true);
        final ValueMarkerView mv = new ValueMarkerView(this.getActivity(), LayoutResIds.chartMarker);
        this.chart.setMarkerView(mv);
        final g0.f_2 chartXAxis = this.chart.getXAxis();
        chartXAxis.D(true);
        chartXAxis.E(g0.f_2.a_2.BOTTOM);
        this.leftAxis = this.chart.getAxisLeft();
        this.leftAxis.j(10.0F);
        final g0.b_2 rightAxis = this.chart.getAxisRight();
        rightAxis.g(true);
        rightAxis.h(0);
        // Loads data without redrawing. setupChart redraws once at the end, after the limit lines
        // are added.
        this.loadChartData(false);
        this.chart.c(2500, d0.b_2.c_2.EaseInOutQuart);
        final g0.c_2 l = this.chart.getLegend();
        l.I(g0.c_2.b_2.LINE);
        // -1 is the int 0xFFFFFFFF. It is passed only in the dark theme.
        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
            rightAxis.h(-1);
            leftAxis.h(-1);
            this.chart.getXAxis().h(-1);
            this.chart.getLegend().h(-1);
        }

        this.addLimitLines(false);
        this.chart.invalidate();
    }

    public static ChartHistoryFragment newInstance() {
        ChartHistoryFragment fragment = new ChartHistoryFragment();
        return fragment;
    }

    @Override
    public void b() {
        appHelper.logInfo("Nothing selected.");
    }

    @Override
    public void d(entries.Entry e, int dataSetIndex, highlights.Highlight h) {
        try {
            appHelper.logInfo("Entry Selected: " + e.toString());
            // h.getXIndex() is used as the index, so entries must still be in the ASC order whose
            // positions became the points' x indexes in loadChartData.
            final DiaryEntry thisItem = (DiaryEntry) this.entries.get(h.getXIndex());
            this.selectedValueView.setMovementMethod(new ScrollingMovementMethod());
            this.selectedValueView.scrollTo(0, 0);
            final StringBuilder builder = new StringBuilder();
            String diaryDate = DateFormat.getDateInstance().format(thisItem.getDate());
            // The time of day is appended only while GlobalApp.adsEnabled is set, matching the
            // calendar tab.
            if (GlobalApp.adsEnabled)
                diaryDate += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(thisItem.getDate());
            String diaryValue = preferences.formatValue(thisItem.getAmount(), true);
            diaryValue = diaryValue + preferences.getShortLabel(thisItem.getAmount());
            String diaryLabel = thisItem.getLabel();
            if (diaryLabel.trim().isEmpty()) diaryLabel = getString(StringResIds.noNotes);
            builder.append(thisItem.getCategory()).append(" - ").append(diaryDate).append("\n")
                    .append(diaryValue).append("\n")
                    .append(diaryLabel);
            this.selectedValueView.setText(builder.toString());
        } catch (Exception e1) {
            appHelper.showErrorAndReport("There was a fatal error trying to load these notes.  Error Code: 602", "History Tabs (fragment tab chart) : Loading Error", e1, true);
        }

    }

    public void onDataLoaded() {
    }

    public void loadChartData(boolean drawChart) {
        // Colors and the font asset below need a Context, so nothing is loaded while detached.
        if(getContext() == null) return;
        Log.d("777Debug", "--Loading Charts Tab Data");
        // Replaces entries. The selection handler and addLimitLines read this list.
        entries = GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.ASC);
        onDataLoaded();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        final ArrayList xVals = new ArrayList();
        final ArrayList yVals = new ArrayList();
        String seriesLabel = "";
        // One priority per entry, in the same order as the points.
        final int[] priorities = new int[entries.size()];
        int i = 0;

        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ++i) {
            DiaryEntry thisItem = (DiaryEntry) iterator.next();
            // The label ends up as the last entry's unit. With no entries it stays empty.
            seriesLabel = preferences.getShortLabel(thisItem.getAmount());
            priorities[i] = thisItem.getPriority();
            xVals.add(sdf.format(thisItem.getDate()));
            double val = thisItem.getAmount();
            // Amounts are plotted as stored unless the unit system is METRIC, where they pass
            // through convert.
            if (preferences.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
                val = preferences.convert(val, MeasureFormatter.UnitSystem.METRIC, true);
            }
            // The x index is the entry's position i, matching xVals and priorities.
            yVals.add(new entries.Entry((float) val, i, thisItem.getCategory()));
        }

        final h0.h_2 dataSet = new h0.h_2(yVals, seriesLabel);
        if (GlobalApp.settings != null) {
            if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                dataSet.R(-1);
            }
        }
        dataSet.Q(ContextCompat.getColor(getContext(), ColorResIds.chartPrimary));
        dataSet.X(ContextCompat.getColor(getContext(), ColorResIds.chartSecondary));
        dataSet.Y(2.5F);
        boolean drawCircle = true;
        dataSet.W(drawCircle);
        dataSet.b0(5.0F);
        dataSet.S(11.0F);
        // The thresholds are strict: 150 entries keep W(true) and 151 turn it off. Y drops from
        // 2.5 to 1.5 only above 300.
        if (entries.size() > 150) {
            dataSet.W(false);
        }

        if (entries.size() > 300) {
            dataSet.Y(1.5F);
        }

        dataSet.Z(priorities);
        // The font file must exist in assets, or createFromAsset throws.
        final Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "android-iconify-fontawesome.ttf");
        dataSet.T(tf);
        dataSet.C(new DecimalValueFormatter(true, "", this.getActivity()));
        final h0.g_2 data = new h0.g_2(xVals, dataSet);
        this.chart.setData(data);
        if (drawChart) {
            this.chart.invalidate();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.listener = (OnChartFragmentInteractionListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Errors are reported and rootView is returned. selectedValueView is looked up after
     * setupChart, so if setupChart throws it stays null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.rootView = inflater.inflate(LayoutResIds.fragmentTabChart, container, false);
            appHelper.logInfo("!! Fragment Tag Chart Loading !!");
            app.trackPage(this.getString(StringResIds.screenTitle) + ": Tab Charts");
            this.setupChart();
            this.selectedValueView = this.rootView.findViewById(IdResIds.chartNotes);
            this.selectedValueView.setText(this.getString(StringResIds.noNotes));
        } catch (Exception e) {
            appHelper.showErrorAndReport("There was a fatal error trying to initialize the history CHART tab.  Error Code: 601", "History Tabs (fragment tab chart) : Loading Error", e, true);
        }

        return this.rootView;
    }

    /**
     * Adds lines only when GlobalApp.showUpgradeButton is set and the scale setting is above zero.
     */
    public void addLimitLines(boolean drawUpdated) {
        if (getContext() == null) return;
        if (GlobalApp.settings == null) return;
        try {
            if (GlobalApp.showUpgradeButton) {
                if (GlobalApp.settings.getScale() > 0) {
                    this.leftAxis.v();
                    final String minLabel = this.getString(StringResIds.targetLine);
                    final int minColor = ContextCompat.getColor(getContext(), ColorResIds.averageLine);
                    String avgLabel = this.getString(StringResIds.averageLine);
                    final int avgColor = ContextCompat.getColor(getContext(), ColorResIds.targetLine);
                    // Goal and amounts are stored in imperial units: METRIC converts them as the points are.
                    final boolean metric = preferences.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC;
                    final double minValue = metric ? preferences.convert(GlobalApp.settings.getScale(), MeasureFormatter.UnitSystem.METRIC, true) : GlobalApp.settings.getScale();
                    final int maxColor = ContextCompat.getColor(getContext(), ColorResIds.targetLine);
                    double sumTotal = 0.0D;
                    // i counts the entries summed. The loop stops after five or at the end:
                    // amounts 10, 12 and 14 give i = 3 and an average of 12. With ASC order these
                    // are the first entries.
                    double i = 0.0D;

                    // Average of the first five entries
                    for (Iterator iter = this.entries.iterator(); iter.hasNext() && i != 5.0D; i = i + 1.0D) {
                        final DiaryEntry thisItem = (DiaryEntry) iter.next();
                        sumTotal += metric ? preferences.convert(thisItem.getAmount(), MeasureFormatter.UnitSystem.METRIC, true) : thisItem.getAmount();
                    }

                    // No entries gives 0 instead of dividing by zero.
                    final double avgValue = i > 0.0D ? sumTotal / i : 0.0D;
                    final int avgColorz = ContextCompat.getColor(getContext(), ColorResIds.averageLine);
                    g0.d_2 ll;
                    if (minValue != (double) 0) {
                        ll = new g0.d_2((float) minValue, minLabel);
                        ll.u(2.0F);
                        ll.k(10.0F, 10.0F, 0.0F);
                        ll.s(g0.d_2.a_2.RIGHT_TOP);
                        ll.i(11.0F);
                        ll.t(maxColor);
                        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                            ll.h(-1);
                        }
                        this.leftAxis.k(ll);
                    }

                    // An average of exactly 0, including the no-entry case, draws no average line.
                    if (avgValue != (double) 0) {
                        ll = new g0.d_2((float) avgValue, avgLabel);
                        ll.u(2.0F);
                        ll.k(10.0F, 10.0F, 0.0F);
                        ll.s(g0.d_2.a_2.RIGHT_BOTTOM);
                        ll.i(11.0F);
                        ll.t(avgColorz);
                        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                            ll.h(-1);
                        }
                        this.leftAxis.k(ll);
                    }

                    // Redraws only when asked. setupChart calls this with false and redraws
                    // itself.
                    if (drawUpdated) {
                        this.chart.invalidate();
                    }
                }
            }
        } catch (Exception i) {
            appHelper.handleException("Chart Lines Broke", i, true);
        }

    }

    public interface OnChartFragmentInteractionListener {
    }
}
