// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the view every stand-in ad shows. A click on it
// is the ad's click, its close button (getCloseButton()) the ad's close or skip; it reports itself shown once it
// is on a window. A run or test clicks and closes an ad through these two views.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdView extends FrameLayout {
    public interface Events {
        default void onShown() {}

        void onClick();

        void onClose();
    }

    private final Button closeButton;
    private Events events;
    private boolean shown;

    public StandInAdView(Context context, String positionId) {
        super(context);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        TextView text = new TextView(context);
        text.setText("ad " + positionId);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeButton = new Button(context);
        closeButton.setText("X");
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (events != null) events.onClick();
        });
        closeButton.setOnClickListener(v -> {
            if (events != null) events.onClose();
        });
    }

    void setEvents(Events events) {
        this.events = events;
    }

    public View getCloseButton() {
        return closeButton;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && events != null) {
            shown = true;
            post(events::onShown);
        }
    }

    void removeFromParent() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
