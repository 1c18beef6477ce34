package chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The remembered turns of a chat, sent with each query after a system message built from the
 * character description. Once the conversation's tokens pass maxTokens, the oldest turns go.
 */
public class ConversationMemory {

    private final int maxTokens;
    private final String characterDesc;
    private final List<String[]> turns = new ArrayList<>();
    private final List<Integer> turnTokens = new ArrayList<>();
    private String pendingInput;

    public ConversationMemory(int maxTokens, String characterDesc) {
        this.maxTokens = maxTokens;
        this.characterDesc = characterDesc;
    }

    public void clear() {
        turns.clear();
        turnTokens.clear();
        pendingInput = null;
    }

    /**
     * The chat-completions "messages": system message, remembered turns, then the new input.
     */
    public JSONArray buildMessages(String userInput) throws JSONException {
        JSONArray messages = new JSONArray();
        messages.put(message("system", characterDesc));
        for (String[] turn : turns) {
            messages.put(message("user", turn[0]));
            messages.put(message("assistant", turn[1]));
        }
        messages.put(message("user", userInput));
        pendingInput = userInput;
        return messages;
    }

    /**
     * totalTokens counts the whole exchange; the part above what the kept turns held is this
     * turn's share.
     */
    public void saveReply(int totalTokens, String reply) {
        int kept = 0;
        for (int tokens : turnTokens) {
            kept += tokens;
        }
        turns.add(new String[]{pendingInput, reply});
        turnTokens.add(Math.max(0, totalTokens - kept));
        pendingInput = null;
        while (totalTokens > maxTokens && turns.size() > 1) {
            turns.remove(0);
            totalTokens -= turnTokens.remove(0);
        }
    }

    private static JSONObject message(String role, String content) throws JSONException {
        return new JSONObject().put("role", role).put("content", content);
    }
}
