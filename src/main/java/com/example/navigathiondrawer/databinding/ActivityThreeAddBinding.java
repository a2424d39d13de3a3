/*
 * Builds a typed holder for the views of the activity_three_add layout: inflate creates the view
 * tree and hands it to bind, which finds a floating action button and a list view by id and stores
 * them with the root. The first id that is not found ends binding with a NullPointerException
 * naming it.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityThreeAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab1;

  @NonNull
  public final ListView listView3;

  private ActivityThreeAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab1, @NonNull ListView listView3) {
    this.rootView = rootView;
    this.fab1 = fab1;
    this.listView3 = listView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, while parent
    // still supplies layout parameters. Attaching happens below, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_three_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreeAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab1;
      FloatingActionButton fab1 = ViewBindings.findChildViewById(rootView, id);
      if (fab1 == null) {
        break missingId;
      }

      id = R.id.listView3;
      ListView listView3 = ViewBindings.findChildViewById(rootView, id);
      if (listView3 == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityThreeAddBinding((ConstraintLayout) rootView, fab1, listView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if fab1 is absent, id still holds R.id.fab1, and the message ends with its full
    // resource name in package:id/fab1 form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
