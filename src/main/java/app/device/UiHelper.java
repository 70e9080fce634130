package app.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class UiHelper {
    public static SoundPool soundPool;
    public static int soundOkId;
    public static int soundNgId;

    /**
     * Builds a rounded background from a solid base, a top-to-bottom gradient overlay and a ripple
     * masked to the same shape.
     */
    public static void styleButton(Button btn, String colorHex, float cornerDp) {
        int i;
        Intrinsics.checkNotNullParameter(btn, "btn");
        Intrinsics.checkNotNullParameter(colorHex, "colorHex");
        try {
            i = Color.parseColor(colorHex);
        } catch (Exception unused) {
            // Invalid colour strings fall back to the default button colour
            i = Color.parseColor("#3D5A80");
        }
        // Corner radius is converted from dp to pixels: 8 dp at density 2.0 gives 16 px.
        float f = cornerDp * btn.getContext().getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(i);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{587202559, 16777215});
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(f);
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable, gradientDrawable2});
        // The overlay's bottom inset is five times the radius, so it covers only the upper part:
        // with 16 px corners it stops 80 px above the bottom.
        layerDrawable.setLayerInset(1, 0, 0, 0, (int) (5 * f));
        // This layer only bounds the ripple to the rounded shape; its colour is not drawn.
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable3.setCornerRadius(f);
        gradientDrawable3.setColor(-1);
        // Clearing the tint list stops a theme tint from recolouring the custom background.
        ViewCompat.setBackgroundTintList(btn, (ColorStateList) null);
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(872415231), layerDrawable, gradientDrawable3));
    }

    /**
     * Vibrates once for 60 ms at the default amplitude. A missing vibrator service or any
     * exception is ignored.
     */
    public static void vibrate(Context ctx) {
        Vibrator vibrator;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            Object systemService = ctx.getSystemService("vibrator");
            if (systemService instanceof Vibrator) {
                vibrator = (Vibrator) systemService;
            } else {
                vibrator = null;
            }
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(60L, -1));
            }
        } catch (Exception unused) {
        }
    }
}
