/*
 * Makes a view's padding follow the system bar insets on chosen sides while keeping its own
 * padding on the others. Only the inset amounts it did not use are passed on to child views.
 */
package app.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class InsetsPaddingHelper {

    /**
     * 以insets作为视图顶部和底部的padding，左右保留原本的padding。
     * @param view 获得insets后，被padding自动调整的视图
     */
    public static void applyInsetPadding(View view) {
        applyInsetPaddingFlags(view, true, true, false, false);
    }

    /**
     * 按标志用insets替换对应一侧的padding，未选中的一侧保留视图原本的padding。
     * @param view 获得insets后，被padding自动调整的视图
     */
    public static void applyInsetPaddingFlags(View view, boolean top, boolean bottom, boolean left, boolean right) {
        // 0. 记录原本的padding
        int originLeft = view.getPaddingLeft();
        // Read once, at registration. Every later inset pass restores these values on unflagged
        // sides, so padding set on the view afterwards is replaced on the next pass.
        int originTop = view.getPaddingTop();
        int originRight = view.getPaddingRight();
        int originBottom = view.getPaddingBottom();

        // 1. insets变化时按标志调整padding
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> applyInsets(left, originLeft, top, originTop, right, originRight, bottom, originBottom, v, insets));

        // Asks for a fresh dispatch, so the listener runs even if insets were delivered before it
        // was set.
        ViewCompat.requestApplyInsets(view);
    }

    private static WindowInsetsCompat applyInsets(boolean left, int originLeft, boolean top, int originTop,
                                                        boolean right, int originRight, boolean bottom, int originBottom,
                                                        View v, WindowInsetsCompat insets) {
        // Only system bar insets are used; keyboard and cutout insets do not change the padding.
        Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(left ? padding.left : originLeft, top ? padding.top : originTop,
                     right ? padding.right : originRight, bottom ? padding.bottom : originBottom);
        // 已用于padding的insets置空后再向子视图传递
        return new WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(left ? 0 : padding.left, top ? 0 : padding.top,
                        right ? 0 : padding.right, bottom ? 0 : padding.bottom))
                .build();
    }
}
