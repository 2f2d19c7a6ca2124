/*
 * Decides, in a fixed order, whether to take the line height from the text appearance. At
 * construction, the context is wrapped by ThemeWrapper, then a theme flag is checked. If the
 * view's own attributes give a line height, that one is kept. Only otherwise is the textAppearance
 * resource read and its line height applied. setTextAppearance runs the same last step for
 * appearances set later, checking only the flag.
 */
package app.ui;

import styles.StyleAttrs;

import attrs.AttrReader;
import attrs.FlagReader;

import styles.FeatureFlags;

import theme.ThemeWrapper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that, when the theme enables it, applies the line height taken
 * from its own attributes or from its text appearance.
 */
public class StyledTextView extends AppCompatTextView {

    public StyledTextView(@NonNull Context context,
                          @Nullable AttributeSet attrs) {
        // Falls back to the platform's textViewStyle attribute as the default style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StyledTextView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        // The wrapped context is what super stores, so getContext below returns the wrapped one.
        super(ThemeWrapper.wrapContext(context, attrs, defStyleAttr, 0),
                attrs,
                defStyleAttr);

        applyStyleFromAttrs(attrs,
                defStyleAttr,
                0);
    }

    private void applyLineHeight(@NonNull Resources.Theme theme,
                                 int styleResId) {
        // Reads the attributes straight from the appearance's style resource, not from the view's
        // attribute set.
        TypedArray styleTypedArray = theme.obtainStyledAttributes(styleResId,
                StyleAttrs.textAppearance);

        // Tries the primary appearance line height first, then the fallback attribute.
        int lineHeight = findLineHeightAttr(getContext(),
                styleTypedArray,
                StyleAttrs.textAppearanceLineHeight,
                StyleAttrs.textAppearanceLineHeightFallback);

        // The int is already copied out, so the array can be recycled before it is used.
        styleTypedArray.recycle();

        // -1 means neither attribute was found, and the current line height is kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isStyleEnabled(@NonNull Context context) {
        return FlagReader.readBoolean(context,
                FeatureFlags.lineHeightEnabled,
                true);
    }

    private static int readStyleResId(@NonNull Resources.Theme theme,
                                      @Nullable AttributeSet attrs,
                                      int defStyleAttr,
                                      int defStyleRes) {
        TypedArray styledTypedArray = theme.obtainStyledAttributes(attrs,
                StyleAttrs.textView,
                defStyleAttr,
                defStyleRes);

        // -1 when no textAppearance is set, which applyStyleFromAttrs treats as nothing to apply.
        int styleResId = styledTypedArray.getResourceId(StyleAttrs.textViewTextAppearance,
                -1);

        styledTypedArray.recycle();

        return styleResId;
    }

    private void applyStyleFromAttrs(@Nullable AttributeSet attrs,
                                     int defStyleAttr,
                                     int defStyleRes) {
        Context context = getContext();

        if (!isStyleEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();

        // A line height set on the view itself wins; the appearance's value is then not applied.
        if (hasLineHeightAttr(context,
                theme,
                attrs,
                defStyleAttr,
                defStyleRes)) {
            return;
        }

        int styleResId = readStyleResId(theme,
                attrs,
                defStyleAttr,
                defStyleRes);

        if (styleResId == -1) {
            return;
        }

        applyLineHeight(theme, styleResId);
    }

    private static int findLineHeightAttr(@NonNull Context context,
                                          @NonNull TypedArray typedArray,
                                          int... attrs) {
        // Stops at the first non-negative result. If the primary gives -1 and the fallback gives
        // 12, the result is 12; if both are missing, it is -1.
        int lineHeight = -1;

        for (int i = 0;
             i < attrs.length && lineHeight < 0;
             i++) {
            lineHeight = AttrReader.readDimension(context,
                    typedArray,
                    attrs[i],
                    -1);
        }

        return lineHeight;
    }

    private static boolean hasLineHeightAttr(@NonNull Context context,
                                             @NonNull Resources.Theme theme,
                                             @Nullable AttributeSet attrs,
                                             int defStyleAttr,
                                             int defStyleRes) {
        TypedArray styledTypedArray = theme.obtainStyledAttributes(attrs,
                StyleAttrs.textView,
                defStyleAttr,
                defStyleRes);

        int lineHeight = findLineHeightAttr(context,
                styledTypedArray,
                StyleAttrs.textViewLineHeight,
                StyleAttrs.textViewLineHeightFallback);

        styledTypedArray.recycle();

        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(@NonNull Context context,
                                  int resId) {
        // super is called first so the appearance is applied, then its line height is laid on top.
        // This replaces any line height the view had from its own attributes.
        super.setTextAppearance(context, resId);

        if (isStyleEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
