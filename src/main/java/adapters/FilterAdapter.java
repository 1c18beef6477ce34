/*
 * Binds each filter name to a chip and keeps one selected index. A chip click moves that index,
 * redraws every chip so the old highlight clears, and then passes the clicked position and name to
 * the listener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvato.chatgpt.R;

import java.util.ArrayList;

/**
 * One chip per filter name; the selected chip is highlighted.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, String strFilter);
    }

    private final Activity activity;
    private final ArrayList<String> filters;
    private final OnFilterSelectedListener listener;
    /**
     * This starts at 0, so the first chip is highlighted before any click.
     */
    private int selected = 0;

    public FilterAdapter(Activity activity, ArrayList<String> filters, OnFilterSelectedListener listener) {
        this.activity = activity;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(activity).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.chip.setText(filters.get(position));
        // Colours are set only here, so a chip changes colour only when it is bound again.
        holder.chip.setTextColor(ContextCompat.getColor(activity, position == selected ? R.color.dot_select : R.color.textColorSecondary));
        holder.chip.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because the holder
            // may have been rebound to another row since then.
            int clicked = holder.getAdapterPosition();
            selected = clicked;
            // A full refresh rebinds every chip, which is what gives the previously selected chip
            // its normal colour again.
            notifyDataSetChanged();
            listener.onFilterSelected(clicked, filters.get(clicked));
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ViewHolder(TextView chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
