/*
 * Shows a full-screen instruction page, with no title bar, by loading a remote page into a
 * WebView. Any exception raised while setting it up is shown as a long toast.
 */
package com.example.navigathiondrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class InstructionActivity extends Activity {

  @Override
protected void onCreate (Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruction);
        try{
        WebView myWebView = findViewById(R.id.webViewInstruction);
        WebSettings webSettings = myWebView.getSettings();
        // The encoding applies to pages that declare no charset.
        webSettings.setDefaultTextEncodingName("utf-8");
        myWebView.loadUrl("https://thermo-vendor.example/support/instrukczii");
        }
        catch (Exception e){
        Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
        }
        }
}
