/*
 * Each row holds both a user text view and a bot text view. Binding fills the one that matches the
 * message's sender, gives it the long-click listener, and hides the other. The adapter reads the
 * list it was given directly, so changes to that list appear only after the adapter is notified.
 */
package chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvato.chatgpt.R;

import java.util.List;

/**
 * One row per message: user messages on the right, bot messages on the left.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private final List<ChatMessage> messages;
    private final View.OnLongClickListener longClickListener;

    public ChatAdapter(List<ChatMessage> messages, View.OnLongClickListener longClickListener) {
        this.messages = messages;
        this.longClickListener = longClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Any sender other than exactly "user", including "bot" or null, goes on the bot side.
        // Calling equals on the constant keeps a null sender from throwing.
        boolean fromUser = ChatMessage.USER.equals(message.getSentBy());
        // Both views are set on every bind, because a recycled row keeps the visibility from its
        // previous message.
        TextView shown = fromUser ? holder.userText : holder.botText;
        shown.setText(message.getMessage());
        shown.setVisibility(View.VISIBLE);
        shown.setOnLongClickListener(longClickListener);
        (fromUser ? holder.botText : holder.userText).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView botText;
        final TextView userText;

        ViewHolder(View itemView) {
            super(itemView);
            botText = itemView.findViewById(R.id.botText);
            userText = itemView.findViewById(R.id.userText);
        }
    }
}
