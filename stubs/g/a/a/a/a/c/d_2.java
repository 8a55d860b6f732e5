package g.a.a.a.a.c;

import android.view.View;

/**
 * Stand-in for the list-adapter library's item click listener.
 */
public interface d_2 {
    void a(g.a.a.a.a.a<?, ?> adapter, View view, int position);
}
