/*
 * Tests how StyledTextView picks its line height: a line height on the view wins over one from its
 * text appearance, and a themeOverlay can turn the appearance's line height off by wrapping the
 * view's context. It also covers both results of ThemeWrapper.wrapContext, the unchanged context
 * and a new wrapper.
 */
package app.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;
import res.R;
import theme.ThemeWrapper;

/**
 * The plain Application stands in for the app's own application class, so none of its startup runs
 * for these view tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyledTextViewTest {
    // material's aar ships a text appearance with a 200px line height
    static final String APPEARANCE = "@style/TestStyleWithLineHeight", OFF = "@style/ThemeOverlay.Library.NoLineHeight";
    /**
     * Every view is built on this one context, so identity checks can tell when the view's context
     * was wrapped.
     */
    final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    static AttributeSetBuilder xml() {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.textAppearance, APPEARANCE);
    }

    StyledTextView inflate(AttributeSetBuilder attrs) {
        return new StyledTextView(context, attrs.build());
    }

    @Test
    public void appliesViewLineHeightElseAppearanceUnlessThemeTurnsItOff() {
        assertEquals(200, inflate(xml()).getLineHeight());
        // A 120px line height set on the view wins over the appearance's 200px.
        assertEquals(120, inflate(xml().addAttribute(android.R.attr.lineHeight, "120px")).getLineHeight());
        StyledTextView off = inflate(xml().addAttribute(R.attr.themeOverlay, OFF));
        assertNotEquals(200, off.getLineHeight());
        // The overlay wraps the view's context in a new one, while a view without the overlay
        // keeps the given context.
        assertNotSame(context, off.getContext());
        assertSame(context, inflate(xml()).getContext());
    }

    @Test
    public void lineHeightBranches() {
        // The library's own lineHeight attribute is also accepted, giving 90px here.
        assertEquals(90, inflate(xml().addAttribute(R.attr.lineHeight, "90px")).getLineHeight());
        StyledTextView view = inflate(Robolectric.buildAttributeSet());
        assertNotEquals(200, view.getLineHeight());
        // A text appearance applied after construction still brings its 200px line height.
        view.setTextAppearance(context, R.style.TestStyleWithLineHeight);
        assertEquals(200, view.getLineHeight());
    }

    @Test
    public void themeWrapperBranches() {
        Context same = new ContextThemeWrapper(context, R.style.ThemeOverlay_Library_NoLineHeight);
        // A context that already carries the overlay is returned as it is.
        assertSame(same, ThemeWrapper.wrapContext(same, xml().addAttribute(R.attr.themeOverlay, OFF).build(), 0, 0));
        Context wrapped = ThemeWrapper.wrapContext(context, xml().addAttribute(R.attr.themeOverlay, OFF)
                .addAttribute(android.R.attr.theme, "@style/TestThemeWithLineHeight").build(), 0, 0);
        // When android:theme is also given, the wrapper takes the overlay's style id, yet the
        // theme still resolves themeLineHeight.
        assertEquals(R.style.ThemeOverlay_Library_NoLineHeight, ((ContextThemeWrapper) wrapped).getThemeResId());
        android.util.TypedValue value = new android.util.TypedValue();
        assertTrue(wrapped.getTheme().resolveAttribute(R.attr.themeLineHeight, value, true));
    }
}
