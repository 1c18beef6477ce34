package com.torvato.chatgpt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.TextView;

import com.torvato.chatgpt.AppStartTest;
import com.torvato.chatgpt.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import chat.ChatMessage;
import premium.PremiumSheetFragment;
import util.AdFreeChecker;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Answers like the chat-completions API: the last user message upper-cased, with its usage. */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    if (!"Bearer sample-api-key".equals(request.getHeader("Authorization"))) {
                        return new MockResponse().setResponseCode(401).setBody(new JSONObject().put("error",
                                new JSONObject().put("message", "Incorrect API key: " + request.getHeader("Authorization"))).toString());
                    }
                    JSONArray messages = new JSONObject(request.getBody().clone().readUtf8()).getJSONArray("messages");
                    String question = messages.getJSONObject(messages.length() - 1).getString("content");
                    String reply = question.toUpperCase() + " (" + messages.length() + " messages)";
                    return new MockResponse().setBody(new JSONObject()
                            .put("choices", new JSONArray().put(new JSONObject().put("message", new JSONObject().put("content", reply))))
                            .put("usage", new JSONObject().put("total_tokens", messages.toString().length() / 4).put("completion_tokens", reply.length() / 4 + 1))
                            .toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        System.setProperty("chat.api.url", server.url("/v1/chat/completions").toString());
        System.setProperty("remoteconfig.file", "remote-config.json");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("chat.api.url");
        System.clearProperty("remoteconfig.file");
    }

    private static ChatGPTNewActivity chat() {
        ChatGPTNewActivity chat = Robolectric.buildActivity(ChatGPTNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void ask(ChatGPTNewActivity chat, String query) {
        ((EditText) chat.findViewById(R.id.query)).setText(query);
        chat.findViewById(R.id.btnSend).performClick();
    }

    /** Keeps the main looper running, as a device does, until the reply has taken the typing line's place. */
    private static void awaitReply(ChatGPTNewActivity chat) throws InterruptedException {
        String typing = chat.getString(R.string.Typing);
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ChatMessage last = chat.messages.get(chat.messages.size() - 1);
            if (ChatMessage.BOT.equals(last.getSentBy()) && !typing.equals(last.getMessage())) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static List<String> shown(ChatGPTNewActivity chat) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : chat.messages) {
            texts.add(message.getSentBy() + ": " + message.getMessage());
        }
        return texts;
    }

    @Test
    public void aTypedQueryGetsTheServersReplyAndCostsACredit() throws Exception {
        ChatGPTNewActivity chat = chat();
        ask(chat, "hello there");
        awaitReply(chat);

        assertEquals(List.of("user: hello there", "bot: HELLO THERE (2 messages)"), shown(chat));
        assertTrue(AppStartTest.visibleTexts(chat.getWindow().getDecorView()).contains("HELLO THERE (2 messages)"));
        assertEquals("2 credits available...", ((TextView) chat.findViewById(R.id.balanceTXT)).getText().toString());
        JSONArray sent = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONArray("messages");
        assertEquals("system", sent.getJSONObject(0).getString("role"));

        ask(chat, "and again");
        awaitReply(chat);
        assertEquals("bot: AND AGAIN (4 messages)", shown(chat).get(3));
    }

    @Test
    public void clearMemoryForgetsTheConversationWithoutAskingTheServer() throws Exception {
        ChatGPTNewActivity chat = chat();
        ask(chat, "first");
        awaitReply(chat);
        ask(chat, "Clear Memory");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bot: Memory cleared", shown(chat).get(3));
        assertEquals(1, server.getRequestCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ask(chat, "second");
        awaitReply(chat);
        assertEquals("bot: SECOND (2 messages)", shown(chat).get(5));
    }

    @Test
    public void withoutCreditsTheDialogOffersAnAdThatGivesFive() {
        AdConfig.setAllAdEnable(1);
        AdConfig.setRewardedAdClick(1);
        AdConfig.setAdmobInterstitialId("rewarded-id");
        RuntimeEnvironment.getApplication().getSharedPreferences("balance", Context.MODE_PRIVATE).edit().putInt("credits", 0).commit();
        ChatGPTNewActivity chat = chat();
        ask(chat, "anything");
        Dialog credits = ShadowDialog.getLatestDialog();
        assertEquals("GET CREDITS!", ((TextView) credits.findViewById(R.id.body)).getText().toString());
        assertEquals(0, chat.messages.size());

        credits.findViewById(R.id.watch_linear).performClick();
        assertEquals(5, chat.getCredits());
        assertEquals("5 credits available...", ((TextView) chat.findViewById(R.id.balanceTXT)).getText().toString());
    }

    @Test
    public void aSpokenQueryIsSentAndItsReplySpoken() throws Exception {
        ChatGPTNewActivity chat = chat();
        chat.findViewById(R.id.btnAudio).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(3, chat.getCredits());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.btnAudio).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(2, chat.getCredits());

        Bundle partial = new Bundle();
        partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("what time")));
        recognizer.triggerOnPartialResults(partial);
        assertEquals("what time", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.listeningText)).getText().toString());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("what time is it")));
        recognizer.triggerOnResults(results);
        awaitReply(chat);
        assertEquals(List.of("user: what time is it", "bot: WHAT TIME IS IT (2 messages)"), shown(chat));
        assertEquals("WHAT TIME IS IT (2 messages)", shadowOf(chat.textToSpeech).getLastSpokenText());
    }

    @Test
    public void premiumGoesThroughBillingWhichAnswersUnpaid() {
        ChatGPTNewActivity chat = chat();
        chat.findViewById(R.id.tvPremium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PremiumSheetFragment sheet = (PremiumSheetFragment) chat.getSupportFragmentManager().findFragmentByTag(PremiumSheetFragment.class.getName());
        sheet.requireView().findViewById(R.id.buyPremium).performClick();
        assertEquals("Purchase is not available right now.", ShadowToast.getTextOfLatestToast());
        assertFalse(AdFreeChecker.INSTANCE.isAdFree());
    }

    @Test
    public void theMenuOpensHomeAndBackTheStartHub() {
        ChatGPTNewActivity chat = chat();
        chat.findViewById(R.id.ivMenu).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        chat.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void anApiErrorIsShownAsFail() throws Exception {
        System.setProperty("remoteconfig.file", "missing.json");
        ChatGPTNewActivity chat = chat();
        ask(chat, "hello");
        awaitReply(chat);
        assertEquals("bot: FAIL : Incorrect API key: Bearer", shown(chat).get(1));
    }

    @Test
    public void aReplyThatIsNotTheApisJsonEndsTheWaitWithAFailureLine() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(request.getBody().readUtf8().contains("gateway") ? 502 : 200).setBody("<html>Busy</html>");
            }
        });
        ChatGPTNewActivity chat = chat();
        ask(chat, "hello");
        awaitReply(chat);
        assertEquals("bot: Failed to load a response. Please try again.", shown(chat).get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ask(chat, "bad gateway");
        awaitReply(chat);
        assertEquals("bot: Failed to load a response. Please try again.", shown(chat).get(3));
    }
}
