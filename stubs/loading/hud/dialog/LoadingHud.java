// Stand-in for a loading-HUD dialog library (loading.hud.dialog.LoadingHud with its Builder; the first
// commit also names them a.a.a.b_2 and b_2.a_2): a spinner with an optional label on a rounded panel.
package loading.hud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingHud extends Dialog {

    private LoadingHud(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = b.context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(b.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.backgroundColor);
        background.setCornerRadius(b.cornerRadius);
        panel.setBackground(background);
        ProgressBar spinner = new ProgressBar(b.context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(b.color));
        panel.addView(spinner);
        if (b.label != null && !b.label.isEmpty()) {
            TextView label = new TextView(b.context);
            label.setText(b.label);
            label.setTextColor(b.color);
            label.setGravity(Gravity.CENTER);
            panel.addView(label);
        }
        setContentView(panel);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(b.dimAmount);
        }
    }

    public static class Builder {
        private final Context context;
        private float cornerRadius = 10;
        private int color = Color.WHITE;
        private float dimAmount = 0.5f;
        private String label;
        private int backgroundColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        /** Colour of the spinner and the label. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public LoadingHud build() {
            return new LoadingHud(this);
        }
    }
}
