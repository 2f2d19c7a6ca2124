package app.format;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import res.R;

/**
 * Custom implementation of the MarkerView class.
 *
 */
public class ValueMarkerView extends MarkerView {

    private final TextView label;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context        the context to use
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        label = findViewById(R.id.markerContent);
    }

    @Override
    public int getXOffset(float xpos) {
        // Centers the marker horizontally over the highlighted point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Places the marker fully above the point, with its bottom edge on the value.
        return -getHeight();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Formats the value with zero decimals and separators, so 1234.6 may show as "1,235".
        label.setText("" + Utils.formatNumber(e.getValue(), 0, true)); // set the entry-value as the display text
    }
}
