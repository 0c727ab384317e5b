/*
 * A Paint whose mode field decides two overrides. In mode 0, setAlpha routes its value through
 * g_2.c and setTextLocales ignores the call. Any other mode passes both calls straight to Paint.
 * The no-argument and PorterDuff constructors both fix mode at 0, and the PorterDuff one also
 * passes flag 1 and installs the xfermode.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import m7.g_2;

public final class AlphaPaint extends Paint {
    public final int mode;

    public AlphaPaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    public AlphaPaint() {
        super();
        this.mode = 0;
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super(1);
        this.mode = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }

    private final void applyLocales(LocaleList localeList) {
    }

    @Override // android.graphics.Paint
    public void setAlpha(int alpha) {
        int i = this.mode;
        switch (i) {
            case 0: {
                if (Build.VERSION.SDK_INT >= 30) {
                    super.setAlpha(g_2.c(alpha));
                    return;
                }
                // Older releases get the alpha written into the top byte of the color.
                setColor((getColor() & 16777215) | (g_2.c(alpha) << 24));
                return;
            }
            default: {
                super.setAlpha(alpha);
            }
        }
    }

    @Override // android.graphics.Paint
    public void setTextLocales(LocaleList localeList) {
        int i = this.mode;
        switch (i) {
            case 0: {
                // Locale changes are ignored in this mode.
                return;
            }
            default: {
                super.setTextLocales(localeList);
            }
        }
    }
}
