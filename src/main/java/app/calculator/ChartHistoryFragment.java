/*
 * Draws every tracker log as a line chart and shows the details of a tapped point below it.
 * onCreateView runs setupChart, which configures the chart, calls loadChartData to read all
 * entries in ascending order into points whose x index is their list position, and then adds limit
 * lines. onValueSelected maps the highlighted x index back into entries to show that entry, so
 * entries and the chart data must come from the same load. addLimitLines draws a target line and
 * an average line on the left axis only when GlobalApp.showUpgradeButton is set and the goal is
 * above zero.
 */
package app.calculator;

import android.content.Context;
import android.graphics.Color;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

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

public class ChartHistoryFragment extends BaseFragment implements OnChartValueSelectedListener {
    private final boolean disabledFlag = false;
    private final boolean otherDisabledFlag = false;
    private final boolean enabledFlag = true;
    private final boolean lastDisabledFlag = false;
    protected View rootView;
    public OnChartFragmentInteractionListener listener;
    /**
     * Kept from setupChart so addLimitLines can clear and add lines on the left axis later.
     */
    public YAxis leftAxis;
    /**
     * Notes view for the tapped point; assigned in onCreateView after setupChart has run.
     */
    TextView selectedValueView;
    /**
     * Entries from the latest loadChartData, in ascending order; each position equals the x index
     * of its chart point.
     */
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
        // Each call flips the axis's current start-at-zero setting rather than setting a fixed
        // value, and the same holds for the right axis below.
        this.chart.getAxisLeft().setStartAtZero(!this.chart.getAxisLeft().isStartAtZeroEnabled());
        this.chart.getAxisRight().setStartAtZero(!this.chart.getAxisRight().isStartAtZeroEnabled());
        this.chart.setPinchZoom(true);
        final ValueMarkerView mv = new ValueMarkerView(this.getActivity(), LayoutResIds.chartMarker);
        this.chart.setMarkerView(mv);
        final XAxis chartXAxis = this.chart.getXAxis();
        chartXAxis.setAvoidFirstLastClipping(true);
        chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.leftAxis = this.chart.getAxisLeft();
        this.leftAxis.setSpaceTop(10.0F);
        final ComponentBase rightAxis = this.chart.getAxisRight();
        rightAxis.setEnabled(true);
        // The right axis stays enabled but its labels are transparent in the light theme; the dark
        // theme branch below turns them white.
        rightAxis.setTextColor(Color.TRANSPARENT);
        // Loads without invalidating, because the animation and the invalidate at the end of this
        // method redraw the chart.
        this.loadChartData(false);
        this.chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        final Legend l = this.chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
            rightAxis.setTextColor(Color.WHITE);
            leftAxis.setTextColor(Color.WHITE);
            this.chart.getXAxis().setTextColor(Color.WHITE);
            this.chart.getLegend().setTextColor(Color.WHITE);
        }

        // false skips the extra redraw inside addLimitLines, since invalidate follows immediately.
        this.addLimitLines(false);
        this.chart.invalidate();
    }

    public static ChartHistoryFragment newInstance() {
        return new ChartHistoryFragment();
    }

    @Override
    public void onNothingSelected() {
        logger.logInfo("Nothing selected.");
    }

    /**
     * Builds the same text block that CalendarHistoryFragment shows per entry, for the single
     * entry under the highlight. Any error, such as an index outside entries, is reported through
     * the logger instead of propagating.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        try {
            logger.logInfo("Entry Selected: " + e.toString());
            // h.getXIndex() is used as the index, so entries must still be in the ASC order whose
            // positions became the points' x indexes in loadChartData.
            final DiaryEntry thisItem = (DiaryEntry) this.entries.get(h.getXIndex());
            this.selectedValueView.setMovementMethod(new ScrollingMovementMethod());
            this.selectedValueView.scrollTo(0, 0);
            final StringBuilder builder = new StringBuilder();
            String diaryDate = DateFormat.getDateInstance().format(thisItem.getDate());
            if (GlobalApp.adsEnabled)
                diaryDate += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(thisItem.getDate());
            String diaryValue = formatter.formatValue(thisItem.getAmount(), true);
            diaryValue = diaryValue + formatter.getShortLabel(thisItem.getAmount());
            String diaryLabel = thisItem.getLabel();
            if (diaryLabel.trim().isEmpty()) diaryLabel = getString(StringResIds.noNotes);
            builder.append(thisItem.getCategory()).append(" - ").append(diaryDate).append("\n")
                    .append(diaryValue).append("\n")
                    .append(diaryLabel);
            this.selectedValueView.setText(builder.toString());
        } catch (Exception e1) {
            logger.showErrorAndReport("There was a fatal error trying to load these notes.  Error Code: 602", "History Tabs (fragment tab chart) : Loading Error", e1, true);
        }

    }

    /**
     * Empty hook called right after entries is reloaded and before the points are built; a
     * subclass can override it to react to the new list.
     */
    public void onDataLoaded() {
    }

    /**
     * Returns early when detached, since colors and the font asset need a context. Each entry
     * becomes an MM/dd/yyyy x label and an Entry holding the amount, its index i and its category;
     * METRIC converts the amount first. The data set's label is the short label of the last entry
     * and stays empty when there are none. drawChart true redraws at once.
     */
    public void loadChartData(boolean drawChart) {
        if(getContext() == null) return;
        Log.d("777Debug", "--Loading Charts Tab Data");
        entries = GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.ASC);
        onDataLoaded();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        final ArrayList xVals = new ArrayList();
        final ArrayList yVals = new ArrayList();
        String seriesLabel = "";
        // One value per entry, in entry order, passed below as the per-value text colors.
        final int[] priorities = new int[entries.size()];
        int i = 0;

        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ++i) {
            DiaryEntry thisItem = (DiaryEntry) iterator.next();
            seriesLabel = formatter.getShortLabel(thisItem.getAmount());
            priorities[i] = thisItem.getPriority();
            xVals.add(sdf.format(thisItem.getDate()));
            double val = thisItem.getAmount();
            if (formatter.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
                val = formatter.convert(val, MeasureFormatter.UnitSystem.METRIC, true);
            }
            // The x index is the entry's position i, which onValueSelected uses to find the entry
            // again.
            yVals.add(new Entry((float) val, i, thisItem.getCategory()));
        }

        final LineDataSet dataSet = new LineDataSet(yVals, seriesLabel);
        if (GlobalApp.settings != null) {
            if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                dataSet.setValueTextColor(Color.WHITE);
            }
        }
        dataSet.setColor(ContextCompat.getColor(getContext(), ColorResIds.chartPrimary));
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), ColorResIds.chartSecondary));
        dataSet.setLineWidth(2.5F);
        boolean drawCircle = true;
        dataSet.setDrawCircles(drawCircle);
        dataSet.setCircleRadius(5.0F);
        dataSet.setValueTextSize(11.0F);
        // The thresholds are strict: 150 entries keep the circles and 151 turn them off. The line
        // width drops from 2.5 to 1.5 only above 300.
        if (entries.size() > 150) {
            dataSet.setDrawCircles(false);
        }

        if (entries.size() > 300) {
            dataSet.setLineWidth(1.5F);
        }

        dataSet.setValueTextColors(priorities);
        // Value labels are drawn with this font asset instead of the default typeface.
        final Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "android-iconify-fontawesome.ttf");
        dataSet.setValueTypeface(tf);
        dataSet.setValueFormatter(new DecimalValueFormatter(true, "", this.getActivity()));
        // xVals supplies one label per point, in the same order as the points.
        final LineData data = new LineData(xVals, dataSet);
        this.chart.setData(data);
        if (drawChart) {
            this.chart.invalidate();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting context must implement OnChartFragmentInteractionListener; otherwise
            // attaching fails with a ClassCastException.
            this.listener = (OnChartFragmentInteractionListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setupChart runs first, then the notes view starts with the noNotes text until a point is
     * tapped. Any failure is reported, and rootView is returned either way.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.rootView = inflater.inflate(LayoutResIds.fragmentTabChart, container, false);
            logger.logInfo("!! Fragment Tag Chart Loading !!");
            app.trackPage(this.getString(StringResIds.screenTitle) + ": Tab Charts");
            this.setupChart();
            this.selectedValueView = this.rootView.findViewById(IdResIds.chartNotes);
            this.selectedValueView.setText(this.getString(StringResIds.noNotes));
        } catch (Exception e) {
            logger.showErrorAndReport("There was a fatal error trying to initialize the history CHART tab.  Error Code: 601", "History Tabs (fragment tab chart) : Loading Error", e, true);
        }

        return this.rootView;
    }

    /**
     * Adds lines only when GlobalApp.showUpgradeButton is set and the goal setting is above zero.
     */
    public void addLimitLines(boolean drawUpdated) {
        // Nothing is drawn without a context for the colors or without loaded settings.
        if (getContext() == null) return;
        if (GlobalApp.settings == null) return;
        try {
            if (GlobalApp.showUpgradeButton) {
                if (GlobalApp.settings.getGoal() > 0) {
                    // Existing lines are removed first, so a repeated call replaces the target and
                    // average lines instead of stacking them.
                    this.leftAxis.removeAllLimitLines();
                    final String minLabel = this.getString(StringResIds.targetLine);
                    String avgLabel = this.getString(StringResIds.averageLine);
                    // Goal and amounts are stored in imperial units: METRIC converts them as the points are.
                    final boolean metric = formatter.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC;
                    final double minValue = metric ? formatter.convert(GlobalApp.settings.getGoal(), MeasureFormatter.UnitSystem.METRIC, true) : GlobalApp.settings.getGoal();
                    final int minColor = ContextCompat.getColor(getContext(), ColorResIds.targetLine);
                    double sumTotal = 0.0D;
                    double i = 0.0D;

                    // Average of the first five entries
                    for (Iterator iter = this.entries.iterator(); iter.hasNext() && i != 5.0D; i = i + 1.0D) {
                        final DiaryEntry thisItem = (DiaryEntry) iter.next();
                        sumTotal += metric ? formatter.convert(thisItem.getAmount(), MeasureFormatter.UnitSystem.METRIC, true) : thisItem.getAmount();
                    }

                    // i ends as the number of entries read, at most 5: amounts 10, 20 and 30 give
                    // 60 / 3 = 20. With no entries i stays 0, the average is 0 and no average line
                    // is drawn.
                    final double avgValue = i > 0.0D ? sumTotal / i : 0.0D;
                    final int avgColor = ContextCompat.getColor(getContext(), ColorResIds.averageLine);
                    LimitLine ll;
                    // The target label sits at the top right of its line and the average label at
                    // the bottom right; both lines are 2 px dashed with 10 on and 10 off.
                    if (minValue != 0) {
                        ll = new LimitLine((float) minValue, minLabel);
                        ll.setLineWidth(2.0F);
                        ll.enableDashedLine(10.0F, 10.0F, 0.0F);
                        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        ll.setTextSize(11.0F);
                        ll.setLineColor(minColor);
                        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                            ll.setTextColor(Color.WHITE);
                        }
                        this.leftAxis.addLimitLine(ll);
                    }

                    if (avgValue != 0) {
                        ll = new LimitLine((float) avgValue, avgLabel);
                        ll.setLineWidth(2.0F);
                        ll.enableDashedLine(10.0F, 10.0F, 0.0F);
                        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                        ll.setTextSize(11.0F);
                        ll.setLineColor(avgColor);
                        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                            ll.setTextColor(Color.WHITE);
                        }
                        this.leftAxis.addLimitLine(ll);
                    }

                    // setupChart passes false because it invalidates the chart itself right
                    // afterwards.
                    if (drawUpdated) {
                        this.chart.invalidate();
                    }
                }
            }
        } catch (Exception i) {
            logger.handleException("Chart Lines Broke", i, true);
        }

    }

    /**
     * Contract the host activity must implement for onAttach to succeed; it declares no methods.
     */
    public interface OnChartFragmentInteractionListener {
    }
}
