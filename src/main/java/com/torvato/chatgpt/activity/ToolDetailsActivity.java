/*
 * Reads a serialized AiKit from the launching intent and shows its title, name and description.
 * The visit button launches WebDirectActivity with the kit's title and link as extras.
 */
package com.torvato.chatgpt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper;

import models.AiKit;

/**
 * Shows the kit from extra "AiKit" and opens its link in WebDirectActivity.
 */
public final class ToolDetailsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_details);

        // The launcher must put an AiKit under "AiKit". Without it, kit is null and the setText
        // calls below throw.
        AiKit kit = (AiKit) getIntent().getSerializableExtra("AiKit");
        ((TextView) findViewById(R.id.detailTitle)).setText(kit.getTitle());
        ((TextView) findViewById(R.id.detailName)).setText(kit.getName());
        ((TextView) findViewById(R.id.detailDescription)).setText(kit.getDescription());

        findViewById(R.id.visitNow).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebDirectActivity.class);
            intent.putExtra("tool_name", kit.getTitle());
            intent.putExtra("visit_now_link", kit.getLink());
            // WebDirectActivity is started only from the helper's callback, after the interstitial
            // step.
            InterstitialAdHelper.showInterstitialIfEnabled(this, true, () -> startActivity(intent));
        });
    }
}
