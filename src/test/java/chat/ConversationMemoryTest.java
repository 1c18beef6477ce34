package chat;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationMemoryTest {

    private static String roles(JSONArray messages) throws Exception {
        StringBuilder roles = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            roles.append(messages.getJSONObject(i).getString("role").charAt(0));
        }
        return roles.toString();
    }

    @Test
    public void turnsFollowTheSystemMessageUntilTheTokensPassTheLimit() throws Exception {
        ConversationMemory memory = new ConversationMemory(100, "Be brief.");
        JSONArray first = memory.buildMessages("one");
        assertEquals("su", roles(first));
        assertEquals("Be brief.", first.getJSONObject(0).getString("content"));
        memory.saveReply(40, "ONE");
        memory.buildMessages("two");
        memory.saveReply(90, "TWO");

        JSONArray third = memory.buildMessages("three");
        assertEquals("suauau", roles(third));
        assertEquals("one", third.getJSONObject(1).getString("content"));
        assertEquals("TWO", third.getJSONObject(4).getString("content"));

        memory.saveReply(130, "THREE");
        JSONArray fourth = memory.buildMessages("four");
        assertEquals("suauau", roles(fourth));
        assertEquals("two", fourth.getJSONObject(1).getString("content"));
    }
}
