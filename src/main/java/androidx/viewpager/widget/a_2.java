package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter contract. Subclasses supply the abstract members; the others have defaults that may
 * be overridden.
 */
public abstract class a_2 {
    private final DataSetObservable a = new DataSetObservable();
    private DataSetObserver b;

    public abstract void a(ViewGroup viewGroup, int position, Object obj);

    public abstract void b(ViewGroup viewGroup);

    public abstract int c();

    /**
     * Default -1 for every object, whatever is passed.
     */
    public int d(Object obj) {
        return -1;
    }

    /**
     * Default 1.0f for every position.
     */
    public float e(int position) {
        return 1.0f;
    }

    public abstract Object f(ViewGroup viewGroup, int position);

    public abstract boolean g(View view, Object obj);

    public abstract void h(Parcelable parcelable, ClassLoader classLoader);

    public abstract Parcelable i();

    public void j(View view, int position, Object obj) {
    }

    /**
     * Forwards to j with the ViewGroup as the View, so overriding j alone also covers this call.
     */
    public void k(ViewGroup viewGroup, int position, Object obj) {
        j(viewGroup, position, obj);
    }

    /**
     * Only one observer is held; a later call replaces the earlier one. The lock guards the write
     * to b.
     */
    void l(DataSetObserver dataSetObserver) {
        synchronized (this) {
            this.b = dataSetObserver;
        }
    }

    public abstract void m(ViewGroup viewGroup);
}
