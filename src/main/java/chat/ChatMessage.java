/*
 * Immutable chat entry holding the text and a sender tag. ChatAdapter compares the tag with USER
 * to choose the side the message appears on.
 */
package chat;

public class ChatMessage {

    public static final String USER = "user";
    public static final String BOT = "bot";

    private final String message;
    private final String sentBy;

    public ChatMessage(String message, String sentBy) {
        this.message = message;
        this.sentBy = sentBy;
    }

    public String getMessage() {
        return message;
    }

    public String getSentBy() {
        return sentBy;
    }
}
