/*
 * Binds each AiKit to an item that shows its title and name. Taps go to the ToolClickListener: the
 * whole item sends the kit's id, name, current position and the kit, and the save control sends
 * the id and the kit. The adapter keeps the list reference the caller passed in, so updateList
 * changes that same list and then redraws every row.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvato.chatgpt.R;

import java.util.ArrayList;

import models.AiKit;
import utils.ToolClickListener;

/**
 * One grid item per kit: its title and name, and a save control.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<AiKit> kits;
    /**
     * This receives both the item taps and the save taps.
     */
    private final ToolClickListener listener;

    public ToolAdapter(Activity activity, ArrayList<AiKit> kits, ToolClickListener listener) {
        this.activity = activity;
        this.kits = kits;
        this.listener = listener;
    }

    /**
     * With replace the list takes the place of the shown kits; otherwise it is added after them.
     */
    public void updateList(boolean replace, ArrayList<AiKit> list) {
        // Clearing first is what makes the call a replace. Without it the new kits are appended,
        // so 10 shown kits plus 5 given kits make 15 rows.
        if (replace) {
            kits.clear();
        }
        kits.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AiKit kit = kits.get(position);
        holder.title.setText(kit.getTitle());
        holder.name.setText(kit.getName());
        // Both listeners capture the kit from this bind, and a recycled holder gets new listeners
        // on its next bind. Only the position is read at click time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(kit.getId(), kit.getName(), holder.getAdapterPosition(), kit));
        holder.save.setOnClickListener(v -> listener.onItemSave(kit.getId(), kit));
    }

    @Override
    public int getItemCount() {
        return kits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView name;
        final View save;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.toolTitle);
            name = itemView.findViewById(R.id.toolName);
            save = itemView.findViewById(R.id.toolSave);
        }
    }
}
