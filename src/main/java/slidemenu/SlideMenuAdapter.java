/*
 * Adapter over a list of ListItem entries that lets each entry build and bind its own holder.
 * Using the position as the view type lets onCreateViewHolder fetch the entry that owns that type,
 * so a holder is never reused for a different entry. Selection is exclusive: setSelected marks one
 * index, clears all the others, redraws, and reports to the listener.
 */
package slidemenu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The slide menu's list. Clicking an item, or setSelected, selects it and reports it.
 */
public class SlideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final List<ListItem<?>> items;
    private OnItemSelectedListener listener;

    public SlideMenuAdapter(List<ListItem<?>> items) {
        this.items = items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        // A position outside the range clears every item. For example, -1 leaves nothing selected,
        // and the listener still receives -1.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row has its own type, so items of different kinds never share a holder.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ListItem<RecyclerView.ViewHolder>) items.get(position)).bindViewHolder(holder);
        // Clicks go through setSelected, so a click and a selection made in code update the items
        // and notify the listener in the same way.
        holder.itemView.setOnClickListener(v -> setSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
