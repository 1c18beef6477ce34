/*
 * Runs a chat screen where typed or spoken questions are posted to a chat-completions web API and
 * the answers are added to a scrolling list, and read aloud when the question was spoken. Unless
 * the app is ad-free, each question costs one credit stored in shared preferences, and an empty
 * balance opens a dialog that offers ad-rewarded credits or a premium sheet. The API key comes
 * from Firebase Remote Config, fetched asynchronously in onCreate. A question travels from
 * sendQuery or onResults into fetchChatResponse, which adds a placeholder bot row, builds the
 * history with ConversationMemory and posts it; showResponse then swaps the placeholder for the
 * reply or an error text.
 */
package com.torvato.chatgpt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAds;
import com.torvato.chatgpt.ad_pack_1.ads.NativeAdSmall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.AdFreeChecker;
import utils.ListeningDialog;
import utils.WaitingDialog;
import chat.ChatAdapter;
import chat.ChatMessage;
import chat.ConversationMemory;
import premium.PremiumSheetFragment;

public class ChatGPTNewActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, RecognitionListener {
    /**
     * Content type of the JSON body posted by fetchChatResponse.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    RecyclerView recyclerView;

    EditText queryInput;

    LinearLayout creditBalanceLayout;

    ImageView sendButton;

    ImageView audioButton;

    // chatbox adapter
    ChatAdapter chatAdapter;
    // messages array (data source)
    List<ChatMessage> messages;

    // api key
    String apiKey = "";

    // tts
    public TextToSpeech textToSpeech;

    /**
     * Shows the credit count; it is rewritten after each charge, after each reward and in
     * onResume.
     */
    TextView balanceText;
    /**
     * Created in onCreate with this activity as its listener and destroyed in onDestroy.
     */
    public SpeechRecognizer speechRecognizer;
    public ListeningDialog listeningDialog;
    private WaitingDialog waitingDialog;
    /**
     * Each send or mic tap increments it, and it wraps back to zero once it reaches ten.
     */
    int clickCount = 0;
    /**
     * When true, showResponse does not speak the reply; the mic path sets it to false and
     * sendQuery sets it to true.
     */
    Boolean speechMuted = true;

    /**
     * Builds the message history sent with each request and stores each reply; it is created in
     * onCreate from the token budget and character description in string resources.
     */
    public ConversationMemory conversationMemory;

    private void goToStartActivity() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Called when fetchAndActivate completes; on success it stores the api_key value used in the
     * Authorization header, and on failure it only shows a toast, so apiKey keeps its previous
     * value.
     */
    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task task) {
        if (task.isSuccessful()) {
            apiKey = remoteConfig.getString("api_key");
            Log.e("REMOTECONFIG_DATA: ", "api_key loaded");
        } else {
            Toast.makeText(this, "Connection error. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }

    private static void logRemoteConfigError(Exception e) {
        Log.e("Splash: ", "RemoteData: " + e.getMessage());
    }

    private void onPremiumClick(View v) {
        showPremiumSheet();
    }

    private void onGetMoreClick(View v) {
        showCreditsDialog("GET CREDITS!", this);
    }

    /**
     * Reads the balance, adds five and writes it back, e.g. 0 becomes 5; when the app is ad-free,
     * saveCredits skips the write, so the text shows the unchanged stored value.
     */
    private void rewardCredits() {
        saveCredits(this.getCredits() + 5);
        Toast.makeText(this, "You got 5 credits!", Toast.LENGTH_LONG).show();
        balanceText.setText(this.getCredits() + " credits available...");
    }

    /**
     * The dialog closes first, and the credits are granted only when InterstitialAds.show invokes
     * its callback.
     */
    private void onWatchAdClick(Dialog dialog, View v1) {
        dialog.dismiss();
        InterstitialAds.show(this, () -> this.rewardCredits());
    }

    private void onSubscribeClick(Dialog dialog, View v1) {
        dialog.dismiss();
        showPremiumSheet();
    }

    private static void onCancelClick(Dialog dialog, View v1) {
        dialog.dismiss();
    }

    /**
     * Called from the OkHttp callback thread, so list changes are posted to the UI thread; the
     * last list row is expected to be the Typing placeholder added by fetchChatResponse.
     */
    public void showResponse(String response) {
        runOnUiThread(() -> {
            // The placeholder is removed inside the posted block, and addMessage then posts its
            // own add, so the reply takes the placeholder's place at the end of the list.
            messages.remove(messages.size() - 1);
            addMessage(response, ChatMessage.BOT);
        });
        listeningDialog.dismiss();
        waitingDialog.dismiss();

        // Handle text-to-speech
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        } else {
            if (!response.isEmpty() && !speechMuted) {
                textToSpeech.speak(response, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    /**
     * Runs on the UI thread so the network callback can call it; it appends the message, refreshes
     * the adapter and scrolls toward the end of the list.
     */
    public void addMessage(final String message, final String sentBy) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.add(new ChatMessage(message, sentBy));
                chatAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
            }
        });
    }

    public void fetchChatResponse(String userInput) {
        try {
            // The phrase "Clear Memory", in any letter case, is handled on the device: the history
            // is wiped, a confirmation row is added, and no request or placeholder is created.
            if (userInput.compareToIgnoreCase("Clear Memory") == 0) {
                conversationMemory.clear();
                addMessage("Memory cleared", ChatMessage.BOT); // Confirm memory clearance to the user
                waitingDialog.dismiss();
                return;
            }

            // Placeholder row that showResponse removes as the last entry once a reply or an error
            // text arrives.
            messages.add(new ChatMessage(getString(R.string.Typing), ChatMessage.BOT));

            // This local shadows the on-screen messages field: it is the JSON history for the
            // request, built from memory plus the new input.
            final JSONArray messages = conversationMemory.buildMessages(userInput);

            // The body carries a fixed model name, the history, a 3800-token completion cap and
            // sampling settings; a JSONException is only printed, and the request is still sent
            // with the fields added so far.
            JSONObject data = new JSONObject();
            try {
                data.put("model", "gpt-3.5-turbo");
                data.put("messages", messages);
                data.put("max_tokens", 3800);
                data.put("temperature", 0.9);
                data.put("top_p", 1);
                data.put("frequency_penalty", 0.0);
                data.put("presence_penalty", 0.0);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // 60-second timeouts
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();

            // The URL is the chat.api.url system property when it is set, otherwise the default
            // completions endpoint; the bearer token is whatever apiKey holds when the question is
            // sent.
            Request request = new Request.Builder()
                    .url(System.getProperty("chat.api.url", "https://api.openai.com/v1/chat/completions"))
                    .addHeader("Authorization", "Bearer " + apiKey)
                    .post(RequestBody.create(data.toString(), JSON_MEDIA_TYPE))
                    .build();

            // enqueue runs the call on OkHttp's background threads with the 60-second limits
            // above; each branch below ends in showResponse, which replaces the placeholder.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Reached on connection errors and timeouts, and shows the generic failure
                    // string.
                    showResponse(getString(R.string.failed_load_response));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A 2xx status; the body is parsed as a completion holding choices and usage.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            JSONArray choices = jsonObject.getJSONArray("choices");

                            JSONObject usage = jsonObject.getJSONObject("usage");
                            int totalTokens = usage.getInt("total_tokens");
                            int completionTokens = usage.getInt("completion_tokens");

                            // A completion_tokens count of zero means nothing was generated, so
                            // the failure text is shown. With total_tokens 120 and
                            // completion_tokens 40, the first choice's content is saved with 120
                            // and then displayed.
                            if (completionTokens > 0) {
                                // Get the response text from the API JSON output
                                String result = choices.getJSONObject(0).getJSONObject("message").getString("content");

                                // Save the tokens and the response
                                conversationMemory.saveReply(totalTokens, result);

                                // Memory keeps the untrimmed text; only the displayed copy is
                                // trimmed.
                                showResponse(result.trim());
                            } else {
                                showResponse(getString(R.string.failed_load_response));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showResponse(getString(R.string.failed_load_response));
                        }
                    } else {
                        // A non-2xx body is expected to hold error.message, shown after a "FAIL :
                        // " prefix; any other shape falls through to the generic failure text.
                        try {
                            // Log the error response
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            JSONObject errorObject = jsonObject.getJSONObject("error");
                            String errorMessage = errorObject.getString("message");
                            Log.e("API_RESPONSE", errorMessage);
                            showResponse("FAIL : " + errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showResponse(getString(R.string.failed_load_response));
                        }
                    }
                }
            });

        } catch (JSONException e) {
            // Catches a JSONException thrown while building the history, before any request is
            // made.
            e.printStackTrace();
        }
    }

    public void saveCredits(int credits) {
        // Ad-free users never have their balance written; commit writes synchronously, so a
        // getCredits call right after it reads the new value.
        if (!AdFreeChecker.INSTANCE.isAdFree()) {
            SharedPreferences preferences = getSharedPreferences("balance", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("credits", credits);
            editor.commit();
        }
    }

    public int getCredits() {
        SharedPreferences preferences = getSharedPreferences("balance", Context.MODE_PRIVATE);
        // With no stored value, such as on a first run, the balance starts at 3.
        return preferences.getInt("credits", 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store's purchase screen answers the activity; the sheet that started the purchase checks it.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(PremiumSheetFragment.class.getName());
        // The sheet is found by its class-name tag, the same tag showPremiumSheet uses when it
        // shows it.
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // After the ad gate, the user goes back to StartActivity and this activity finishes.
        InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> goToStartActivity());
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    /**
     * The list is created before the adapter that wraps it, and the key fetch is asynchronous, so
     * a question sent before it completes uses whatever key apiKey holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatgpt_new);

        messages = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view);

        creditBalanceLayout = findViewById(R.id.linCreditBalance);
        balanceText = findViewById(R.id.balanceTXT);

        queryInput = findViewById(R.id.query);

        sendButton = findViewById(R.id.btnSend);

        audioButton = findViewById(R.id.btnAudio);

        textToSpeech = new TextToSpeech(this, this);
        // This activity is the recognition listener, so onPartialResults, onResults and onError
        // drive the spoken path.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        waitingDialog = new WaitingDialog(this);
        listeningDialog = new ListeningDialog(this);

        NativeAdSmall.requestNativeAd(findViewById(R.id.flNativeSmallPlaceholder), findViewById(R.id.flNativeFBSmall), this);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 30-second minimum fetch interval lets a reopen within that window reuse cached values
        // instead of fetching again.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(30L).build());
        // The completion listener is registered with this activity, so the Tasks API removes it
        // when the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> onRemoteConfigFetched(remoteConfig, task)).addOnFailureListener(e -> logRemoteConfigError(e));

        // Ad-free users do not see the premium link; everyone else sees it, and a tap opens the
        // premium sheet.
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            findViewById(R.id.tvPremium).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvPremium).setVisibility(View.VISIBLE);
            findViewById(R.id.tvPremium).setOnClickListener((View v) -> onPremiumClick(v));
        }

        // The balance row is hidden for ad-free users, since their credits are neither checked nor
        // saved.
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            creditBalanceLayout.setVisibility(View.GONE);
        } else {
            creditBalanceLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomeActivity after the ad gate without finishing this screen, unlike the
                // back button.
                InterstitialAdHelper.showInterstitialIfEnabled(ChatGPTNewActivity.this, true, () -> openHome());
            }

            private void openHome() {
                startActivity(new Intent(ChatGPTNewActivity.this, HomeActivity.class));
            }
        });

        findViewById(R.id.getMoreTXT).setOnClickListener((View v) -> onGetMoreClick(v));

        balanceText.setText(this.getCredits() + " credits available...");

        // Swaps the two buttons: an empty field shows the mic, and any text shows send.
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (queryInput.length() < 1) {
                    sendButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.VISIBLE);
                } else {
                    audioButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // on mic click
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increment the click count
                clickCount++;

                // Check if audio recording permission is granted
                if (ContextCompat.checkSelfPermission(ChatGPTNewActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Request audio recording permission if it hasn't been granted
                    ActivityCompat.requestPermissions(ChatGPTNewActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 200);
                    return;
                } else {
                    // Check if the user has available credits to send the query
                    // or if the app is ad-free
                    if (!AdFreeChecker.INSTANCE.isAdFree() && getCredits() <= 0) {
                        // If the user doesn't have enough credits, show a dialog to get
                        // more credits or subscribe to ad-free version
                        showCreditsDialog("GET CREDITS!", ChatGPTNewActivity.this);
                    } else {
                        // If the user has enough credits, deduct one credit
                        // and start listening
                        int updatedCredits = getCredits() - 1;

                        // Update the user's credit balance in the app
                        saveCredits(updatedCredits);
                        balanceText.setText(updatedCredits + " credits available...");

                        // Clears muting so the answer to a spoken question is read aloud.
                        speechMuted = false;
                        // Mostrar dialogo de fala
                        listeningDialog.show();
                        listeningDialog.updateText("in listening");
                        // Stops any reply still being spoken before the recognizer starts.
                        if (textToSpeech.isSpeaking()) {
                            textToSpeech.stop();
                        }

                        // Configurar Intent de reconhecimento de fala
                        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        // Partial results make onPartialResults refresh the dialog text while the
                        // user is still speaking.
                        speechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "in listening");

                        // Only ActivityNotFoundException is caught; in that case the dialog closes
                        // and the credit already taken stays deducted.
                        try {
                            // Iniciar reconhecimento de fala
                            speechRecognizer.startListening(speechIntent);
                        } catch (ActivityNotFoundException exception) {
                            // Ocultar diálogo e informar se não houver reconhecimento de fala
                            listeningDialog.dismiss();
                            System.out.println("Speech recognition not supported on this device");
                        }
                    }
                }

                // Reset click count if it reaches or exceeds 10
                if (clickCount >= 10) {
                    clickCount = 0;
                }
            }
        });

        // The token budget is parsed from a string resource, so a non-numeric value throws
        // NumberFormatException during onCreate.
        conversationMemory = new ConversationMemory(Integer.parseInt(getString(R.string.conversation_max_tokens)), getString(R.string.character_desc));

        chatAdapter = new ChatAdapter(messages, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(chatAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom of the screen.
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // Applies the same send/mic toggle as the watcher registered above.
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (queryInput.length() < 1) {
                    sendButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    audioButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuery();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Speech is stopped first, then the recognizer and the speech engine are released before
        // the superclass call.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        speechRecognizer.destroy();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * The error code is only printed and the listening dialog closes; no message is added and the
     * credit is not returned.
     */
    @Override
    public void onError(int error) {
        System.out.println("Speech recognition error: " + error);
        listeningDialog.dismiss();
    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    @Override
    public void onInit(int status) {
        // Runs once for each TextToSpeech created here, including the one onResume rebuilds; it
        // sets US English, and a missing or unsupported language is only logged.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                System.out.println("Language not supported");
            }
        } else {
            System.out.println("Failed to initialize TextToSpeech");
        }

    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Each partial result shows the dialog with the first hypothesis, and an empty partial
        // closes it.
        listeningDialog.show();
        ArrayList<String> partialData = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (partialData != null && !partialData.isEmpty()) {
            listeningDialog.updateText(partialData.get(0));
        } else {
            listeningDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Stops any speech and releases the engine; onResume builds a replacement.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        super.onPause();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 matches the mic request; a grant triggers nothing here, so listening starts
        // only on the next tap.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The top hypothesis becomes both the user's row and the query; the listening dialog stays
        // open until showResponse dismisses it.
        if (data != null && !data.isEmpty()) {
            addMessage(data.get(0), ChatMessage.USER); // Add user message
            fetchChatResponse(data.get(0));
        } else {
            listeningDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the engine left from onCreate or the last pause and builds a new one, so onInit
        // runs again; the balance is reread in case it changed while paused.
        textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(this, this);
        balanceText.setText(this.getCredits() + " credits available...");
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * A balance at or below zero opens the credits dialog and nothing is sent; otherwise one
     * credit is taken, e.g. 1 is saved as 0, and the next tap opens the dialog.
     */
    public void sendQuery() {
        // Increment the click count
        clickCount++;

        // Check if the user has available credits to send the query
        // or if the app is ad-free
        if (!AdFreeChecker.INSTANCE.isAdFree() && this.getCredits() <= 0) {
            // If the user doesn't have enough credits, show a dialog to get
            // more credits or subscribe to ad-free version
            showCreditsDialog("GET CREDITS!", this);
        } else {
            // If the user has enough credits, deduct one credit for each query
            // and send the query
            int updatedCredits = getCredits() - 1;

            // Update the user's credit balance in the app
            saveCredits(updatedCredits);
            balanceText.setText(updatedCredits + " credits available...");

            // A typed query gets a written reply; only a spoken one is read out.
            speechMuted = true;
            waitingDialog.show();

            // get the text typed by the user
            String query = queryInput.getText().toString().trim();

            addMessage(query, ChatMessage.USER);
            // Clearing the field fires the text watchers, which bring back the mic button.
            queryInput.setText("");

            // send query
            fetchChatResponse(query);
        }

        // Reset click count if it reaches or exceeds 10
        if (clickCount >= 10) {
            clickCount = 0;
        }
    }

    /**
     * The body argument becomes the dialog text and the activity is its context; each of the three
     * buttons dismisses the dialog before doing its own action.
     */
    public void showCreditsDialog(String body, Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rewardpopup);
        dialog.setCanceledOnTouchOutside(true);

        TextView bodyTXT = dialog.findViewById(R.id.body);

        bodyTXT.setText(body);

        ImageView cancelLinear = dialog.findViewById(R.id.cancel_linear);
        TextView watchLinear = dialog.findViewById(R.id.watch_linear);
        TextView subscribeLinear = dialog.findViewById(R.id.subscribe_linear);

        TextView cointext = dialog.findViewById(R.id.cointxt);
        cointext.setText("You will get 5 coins for each watched ads");

        watchLinear.setOnClickListener((View v1) -> onWatchAdClick(dialog, v1));

        subscribeLinear.setOnClickListener((View v1) -> onSubscribeClick(dialog, v1));

        cancelLinear.setOnClickListener((View v1) -> onCancelClick(dialog, v1));

        dialog.show();
    }

    /**
     * Any sheet already attached under the same tag is removed in the same transaction before a
     * new one is shown, so only one sheet is attached; adding to the back stack lets back undo the
     * transaction.
     */
    public void showPremiumSheet() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(PremiumSheetFragment.class.getName());

        if (prev != null) fragmentTransaction.remove(prev);
        fragmentTransaction.addToBackStack(null);

        PremiumSheetFragment dialogFragment = new PremiumSheetFragment();
        dialogFragment.show(fragmentTransaction, PremiumSheetFragment.class.getName());
    }
}
