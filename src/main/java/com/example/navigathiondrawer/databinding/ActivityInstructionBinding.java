/*
 * Binds the activity_instruction layout, whose only tracked child is a WebView under a
 * RelativeLayout root. inflate builds the layout and passes the root to bind. bind either returns
 * an object holding that WebView or throws with the id's resource name when the WebView is absent.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webViewInstruction;

  private ActivityInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webViewInstruction) {
    this.rootView = rootView;
    this.webViewInstruction = webViewInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.webViewInstruction;
      WebView webViewInstruction = ViewBindings.findChildViewById(rootView, id);
      if (webViewInstruction == null) {
        break missingId;
      }

      // Reached only when the WebView was found. The cast throws ClassCastException if rootView is
      // not a RelativeLayout.
      return new ActivityInstructionBinding((RelativeLayout) rootView, webViewInstruction);
    }
    // Only one lookup exists, so id here is always R.id.webViewInstruction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
