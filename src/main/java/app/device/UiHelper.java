/*
 * Styles buttons with a rounded, layered background that ripples on touch, and gives a short
 * vibration as touch feedback. Both static methods absorb their own failures. A bad colour string
 * falls back to a fixed colour, and a missing or failing vibrator is ignored.
 */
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

    public static void styleButton(Button btn, String colorHex, float cornerDp) {
        int color;
        Intrinsics.checkNotNullParameter(btn, "btn");
        Intrinsics.checkNotNullParameter(colorHex, "colorHex");
        try {
            color = Color.parseColor(colorHex);
        } catch (Exception unused) {
            // Invalid colour strings fall back to the default button colour
            color = Color.parseColor("#3D5A80");
        }
        // The corner size arrives in dp and is converted to pixels. For example, 8 dp at density
        // 2.0 gives a 16 px radius.
        float radius = cornerDp * btn.getContext().getResources().getDisplayMetrics().density;
        GradientDrawable base = new GradientDrawable();
        base.setShape(GradientDrawable.RECTANGLE);
        base.setCornerRadius(radius);
        base.setColor(color);
        // A gradient overlay drawn over the solid base. It uses the same corner radius so that the
        // top corners line up.
        GradientDrawable overlay = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{587202559, 16777215});
        overlay.setShape(GradientDrawable.RECTANGLE);
        overlay.setCornerRadius(radius);
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{base, overlay});
        // Layer 1 is inset only at the bottom, by five radii. For a 16 px radius that is 80 px, so
        // the overlay covers just the upper band of the button.
        layerDrawable.setLayerInset(1, 0, 0, 0, (int) (5 * radius));
        // The mask has the same rounded shape as the background, so the ripple is clipped to the
        // corners. Its white fill only marks the area.
        GradientDrawable rippleMask = new GradientDrawable();
        rippleMask.setShape(GradientDrawable.RECTANGLE);
        rippleMask.setCornerRadius(radius);
        rippleMask.setColor(Color.WHITE);
        // Clearing the tint list stops a theme tint from recolouring the new background.
        ViewCompat.setBackgroundTintList(btn, null);
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(872415231), layerDrawable, rippleMask));
    }

    public static void vibrate(Context ctx) {
        Vibrator vibrator;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            Object systemService = ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (systemService instanceof Vibrator) {
                vibrator = (Vibrator) systemService;
            } else {
                vibrator = null;
            }
            if (vibrator != null) {
                // A single 60 ms pulse at the device's default strength.
                vibrator.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception unused) {
        }
    }
}
