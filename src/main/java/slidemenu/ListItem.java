package slidemenu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One entry of the slide menu; it makes and fills its own view holder.
 */
public abstract class ListItem<T extends RecyclerView.ViewHolder> {

    protected boolean selected;

    public ListItem<T> setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    abstract T createViewHolder(ViewGroup parent);

    abstract void bindViewHolder(T holder);
}
