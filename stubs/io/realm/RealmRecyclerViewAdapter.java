/*
 * Stand-in for Realm's RecyclerView adapter (in-memory store; the real library's native part
 * runs on Android only): shows an ordered collection of stored objects and, with auto-update,
 * redraws after each committed write while attached to a RecyclerView.
 */
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected final LayoutInflater inflater;
    private final OrderedRealmCollection<T> adapterData;
    private final boolean hasAutoUpdates;
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmRecyclerViewAdapter(Context context, OrderedRealmCollection<T> data, boolean autoUpdate) {
        inflater = LayoutInflater.from(context);
        adapterData = data;
        hasAutoUpdates = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates) Realm.sCommitListeners.add(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Realm.sCommitListeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    public T getItem(int index) {
        return adapterData == null ? null : adapterData.get(index);
    }
}
