/*
 * Slide-menu entry holding an icon and a title. The fluent setters choose colours for the normal
 * and selected states and return the same item so calls can be chained. bindViewHolder picks a
 * pair by the selected flag inherited from ListItem, tints the icon with a colour filter, and
 * colours the title.
 */
package slidemenu;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvato.chatgpt.R;

/**
 * An icon and a title, in one pair of colours when selected and another otherwise.
 */
public class SimpleItem extends ListItem<SimpleItem.ViewHolder> {

    private final Drawable icon;
    private final String title;
    /**
     * These colours are ARGB ints. A colour that is never set stays 0, which is fully transparent,
     * so a title with an unset colour does not show.
     */
    private int iconColor;
    private int textColor;
    private int selectedColor;
    private int selectedTextColor;

    public SimpleItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public SimpleItem setIconColor(int iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public SimpleItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SimpleItem setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public SimpleItem setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    @Override
    ViewHolder createViewHolder(ViewGroup parent) {
        // Every call inflates a new view. SlideMenuAdapter asks each item for its own holder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_menu, parent, false));
    }

    @Override
    void bindViewHolder(ViewHolder holder) {
        holder.icon.setImageDrawable(icon);
        // When selected is true the icon gets selectedColor and the title gets selectedTextColor.
        // When it is false they get iconColor and textColor.
        holder.icon.setColorFilter(selected ? selectedColor : iconColor);
        holder.title.setText(title);
        holder.title.setTextColor(selected ? selectedTextColor : textColor);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menuIcon);
            title = itemView.findViewById(R.id.menuTitle);
        }
    }
}
