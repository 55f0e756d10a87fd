// Stand-in for Realm's RealmBaseAdapter: a list adapter over live results that redraws on the main
// thread whenever a write to the store commits.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<E extends RealmObject> extends BaseAdapter {

    private final RealmResults<E> results;

    public RealmBaseAdapter(RealmResults<E> results) {
        this.results = results;
        results.data.addAdapter(this);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public E getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }
    }
}
