/*
 * Displays the developer's contact web page in a WebView inflated through view binding.
 */
package com.example.navigathiondrawer;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.example.navigathiondrawer.databinding.ActivityContactInformationBinding;

public class ContactInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContactInformationBinding binding = ActivityContactInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebSettings webSettings = binding.webViewContactInformation.getSettings();
        // This encoding is used only when the page does not declare its own.
        webSettings.setDefaultTextEncodingName("utf-8");
        binding.webViewContactInformation.loadUrl("https://vendor.example/kontakty");  // Страница контактов разработчика
    }
}
