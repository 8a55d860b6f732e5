package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import voice.util.ddd.R;

/**
 * Stand-in for the UI library's top bar: a centred title, buttons at the left and the right.
 * Each method returns the view it adds.
 */
public class QMUITopBarLayout extends RelativeLayout {
    private final int size;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        // Height and colours are fixed here; the library reads the bar's height, background and
        // title style from its theme attributes.
        setBackgroundColor(Color.rgb(240, 240, 240));
    }

    /** Sets the title. */
    public TextView t(String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(18);
        textView.setTextColor(Color.rgb(51, 51, 51));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
        return textView;
    }

    /** Adds an image button at the left. */
    public QMUIAlphaImageButton o(int drawableId, int viewId) {
        return add(imageButton(drawableId, viewId), ALIGN_PARENT_LEFT);
    }

    /** Adds the back button at the left. */
    public QMUIAlphaImageButton m() {
        return o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back);
    }

    /** Adds a text button at the right. */
    public Button s(String text, int viewId) {
        // A plain Button keeps the system's button background, whereas the library's text buttons
        // on the bar have none.
        Button button = new Button(getContext());
        button.setText(text);
        button.setId(viewId);
        return add(button, ALIGN_PARENT_RIGHT);
    }

    /** Adds an image button at the right. */
    public QMUIAlphaImageButton q(int drawableId, int viewId) {
        return add(imageButton(drawableId, viewId), ALIGN_PARENT_RIGHT);
    }

    private QMUIAlphaImageButton imageButton(int drawableId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setImageResource(drawableId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setId(viewId);
        return button;
    }

    private <T extends View> T add(T view, int side) {
        LayoutParams params = new LayoutParams(side == ALIGN_PARENT_RIGHT ? LayoutParams.WRAP_CONTENT : size, size);
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        view.setMinimumWidth(size);
        addView(view, params);
        return view;
    }
}
