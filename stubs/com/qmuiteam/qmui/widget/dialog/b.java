package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI library's dialog and its builders: b_2 shows a message, a asks for text.
 * Each action added with c(text, listener) is a button in the bottom row.
 */
public class b extends Dialog {

    public b(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract static class Builder {
        protected final Context context;
        private String title;
        private final List<String> texts = new ArrayList<>();
        private final List<c.b> listeners = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public void t(String title) {
            // These setters return nothing, so calls cannot be chained as they can with the
            // library's builders.
            this.title = title;
        }

        /** Adds an action. */
        public void c(String text, c.b listener) {
            texts.add(text);
            listeners.add(listener);
        }

        protected abstract View content();

        /** Creates the dialog with the given style. */
        public b g(int style) {
            final b dialog = new b(context, style);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Padding is in raw pixels, so it looks smaller on dense screens; the library sizes
            // its dialog in dp from theme attributes.
            root.setPadding(40, 30, 40, 20);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            root.addView(content());
            LinearLayout actions = new LinearLayout(context);
            for (int i = 0; i < texts.size(); i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(texts.get(i));
                button.setOnClickListener(v -> listeners.get(index).a(dialog, index));
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }
    }

    /** Builds a message dialog. */
    public static class b_2 extends Builder {
        private String message;

        public b_2(Context context) {
            super(context);
        }

        public void A(String message) {
            this.message = message;
        }

        @Override
        protected View content() {
            TextView textView = new TextView(context);
            textView.setText(message);
            return textView;
        }

        /** Creates and shows the dialog. */
        public b u() {
            b dialog = g(android.R.style.Theme_Material_Light_Dialog);
            dialog.show();
            return dialog;
        }
    }

    /** Builds a text input dialog. */
    public static class a extends Builder {
        private final EditText editText;

        public a(Context context) {
            super(context);
            editText = new EditText(context);
        }

        /** Default text. */
        public void D(String text) {
            editText.setText(text);
        }

        /** Placeholder. */
        public void F(String hint) {
            editText.setHint(hint);
        }

        /** Input type. */
        public void E(int inputType) {
            editText.setInputType(inputType);
        }

        public EditText C() {
            return editText;
        }

        @Override
        protected View content() {
            return editText;
        }
    }
}
