/*
 * Binds the activity_seven_add layout, whose root must be a ConstraintLayout, into an immutable
 * holder for a floating action button and a list view. Either inflate overload feeds the tree to
 * bind. bind looks up both children in order and throws a NullPointerException naming the first id
 * it cannot find.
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

public final class ActivitySevenAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final ListView listView1;

  private ActivitySevenAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab2, @NonNull ListView listView1) {
    this.rootView = rootView;
    this.fab2 = fab2;
    this.listView1 = listView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySevenAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySevenAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root, which bind needs, while a
    // non-null parent still shapes its layout params. Attaching is done by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_seven_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySevenAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Both ids are checked before construction. If fab2 is absent, id still equals R.id.fab2 at
    // the break and listView1 is never looked up.
    missingId: {
      id = R.id.fab2;
      FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySevenAddBinding((ConstraintLayout) rootView, fab2, listView1);
    }
    // getResourceName yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
