// Stand-in for AndroidTagView's ColorFactory (co.lujun.androidtagview): the colours of one tag as
// {background, border, text}.
package co.lujun.androidtagview;

import android.graphics.Color;

public class ColorFactory {
    public enum PURE_COLOR {
        TEAL, CYAN
    }

    public static int[] onPureBuild(PURE_COLOR type) {
        int base = type == PURE_COLOR.TEAL ? Color.parseColor("#009688") : Color.parseColor("#00BCD4");
        return new int[]{Color.argb(0x33, Color.red(base), Color.green(base), Color.blue(base)), base, base};
    }
}
