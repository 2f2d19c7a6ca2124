package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import overlay.OverlayAttrIds;

/**
 * Utility class to resolve and apply per-view theme overrides.
 * Allows child views to inherit and optionally override their parent's theme.
 */
public abstract class ThemeWrapper
{

	/**
	 * XML attributes used to resolve theme-related resources.
	 */
	private static final int[] THEME_ATTRS = new int[] { android.R.attr.theme, OverlayAttrIds.theme };

	/**
	 * XML attribute used to resolve custom style resource.
	 */
	private static final int[] STYLE_ATTRS = new int[] { OverlayAttrIds.themeOverlay };

	/**
	 * Resolves the theme resource ID from an XML layout attribute set.
	 *
	 * @param context The context containing theme attributes.
	 * @param attrs   The AttributeSet from which to resolve the theme.
	 * @return The resolved theme resource ID, or 0 if not defined.
	 */
	private static int getThemeStyleId(Context context, AttributeSet attrs)
	{
		// Index 0 is the platform theme attribute and index 1 the overlay one. The platform value
		// wins when both are set, and 0 means neither is set.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
		int themeResource = typedArray.getResourceId(0, 0); // Android theme
		int customTheme = typedArray.getResourceId(1, 0);   // Fallback theme attribute
		typedArray.recycle();
		return themeResource == 0 ? customTheme : themeResource;
	}

	/**
	 * Retrieves the custom style ID from an XML layout attribute with specified defStyleAttr and defStyleRes.
	 *
	 * @param context      The context containing style attributes.
	 * @param attrs        The AttributeSet to resolve the style attribute from.
	 * @param defStyleAttr The default style attribute resource ID.
	 * @param defStyleRes  The default style resource ID fallback.
	 * @return The resource ID of the custom style, or 0 if not found.
	 */
	private static int getStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		// Resolved through the default attr and style, so a default style can supply themeOverlay
		// even when the XML does not.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
		int styleId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		return styleId;
	}

	/**
	 * Wraps a context with a {@link ContextThemeWrapper} if a custom style is specified.
	 * Returns the same context if no override is needed or already applied.
	 *
	 * @param context      The original context.
	 * @param attrs        The attribute set from XML.
	 * @param defStyleAttr The default style attribute.
	 * @param defStyleRes  The default style resource.
	 * @return A themed context or the original context if no change is needed.
	 */
	public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		int overrideStyleId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);

		// Skip wrapping if no valid style override or the same theme already applied
		boolean canSkip = (overrideStyleId == 0)
			|| (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overrideStyleId);

		if(!canSkip)
		{
			Context themeWrappedContext = new ContextThemeWrapper(context, overrideStyleId);
			// Read from the original context. It is applied with force=true, so its values
			// override the overlay's.
			int themeOverrideId = getThemeStyleId(context, attrs);

			// Apply explicit theme override if provided
			if(themeOverrideId != 0)
			{
				themeWrappedContext.getTheme().applyStyle(themeOverrideId, true);
			}
			return themeWrappedContext;
		}

		// If no override is needed, return the original context
		return context;
	}
}
