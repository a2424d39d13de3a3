/*
 * Binds the activity_contact_information layout, whose RelativeLayout root must hold a WebView
 * with id webViewContactInformation. inflate builds the tree and hands it to bind, which either
 * wraps both views or throws, naming the missing id.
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

public final class ActivityContactInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference, and bind guarantees it is non-null.
   */
  @NonNull
  public final WebView webViewContactInformation;

  private ActivityContactInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webViewContactInformation) {
    this.rootView = rootView;
    this.webViewContactInformation = webViewContactInformation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here, and the root is added to it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This is the single lookup, and a break leaves id set for the error message below.
      id = R.id.webViewContactInformation;
      WebView webViewContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (webViewContactInformation == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityContactInformationBinding((RelativeLayout) rootView,
          webViewContactInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
