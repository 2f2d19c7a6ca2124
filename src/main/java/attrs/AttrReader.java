package attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/**
 * Reads values from a TypedArray, following a theme attribute reference through the context's theme.
 */
public abstract class AttrReader {

  /**
   * The dimension at index in pixels, or defaultValue when the index holds none.
   */
  public static int readDimension(Context context, TypedArray attributes, int index, int defaultValue) {
    TypedValue value = new TypedValue();
    if (!attributes.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
      return attributes.getDimensionPixelSize(index, defaultValue);
    }
    TypedArray themed = context.getTheme().obtainStyledAttributes(new int[] {value.data});
    int dimension = themed.getDimensionPixelSize(0, defaultValue);
    themed.recycle();
    return dimension;
  }
}
