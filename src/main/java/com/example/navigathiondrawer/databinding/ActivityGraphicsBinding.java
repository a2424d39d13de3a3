/*
 * Binds the activity_graphics layout, giving typed access to a GraphView from the jjoe64 graphing
 * library and six text views. Callers use inflate to build the layout and bind it, or call bind on
 * an existing tree. bind resolves each id in turn and throws on the first missing one, so a
 * returned object always holds all seven views.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;
import com.jjoe64.graphview.GraphView;

public final class ActivityGraphicsBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind casts its argument to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart view. Because the lookup result is assigned to a GraphView, a view with this id of
   * another type would fail with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final GraphView graph;

  @NonNull
  public final TextView textView203;

  @NonNull
  public final TextView textView204;

  @NonNull
  public final TextView textView205;

  @NonNull
  public final TextView textView206;

  @NonNull
  public final TextView textView207;

  @NonNull
  public final TextView textView208;

  private ActivityGraphicsBinding(@NonNull ConstraintLayout rootView, @NonNull GraphView graph,
      @NonNull TextView textView203, @NonNull TextView textView204, @NonNull TextView textView205,
      @NonNull TextView textView206, @NonNull TextView textView207, @NonNull TextView textView208) {
    this.rootView = rootView;
    this.graph = graph;
    this.textView203 = textView203;
    this.textView204 = textView204;
    this.textView205 = textView205;
    this.textView206 = textView206;
    this.textView207 = textView207;
    this.textView208 = textView208;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; addView then attaches the
    // root, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_graphics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphicsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each search so that a break carries the failing view's id. For example,
    // if textView205 is absent, graph, textView203 and textView204 have already been found,
    // textView206 to textView208 are skipped, and textView205 is reported.
    missingId: {
      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.textView203;
      TextView textView203 = ViewBindings.findChildViewById(rootView, id);
      if (textView203 == null) {
        break missingId;
      }

      id = R.id.textView204;
      TextView textView204 = ViewBindings.findChildViewById(rootView, id);
      if (textView204 == null) {
        break missingId;
      }

      id = R.id.textView205;
      TextView textView205 = ViewBindings.findChildViewById(rootView, id);
      if (textView205 == null) {
        break missingId;
      }

      id = R.id.textView206;
      TextView textView206 = ViewBindings.findChildViewById(rootView, id);
      if (textView206 == null) {
        break missingId;
      }

      id = R.id.textView207;
      TextView textView207 = ViewBindings.findChildViewById(rootView, id);
      if (textView207 == null) {
        break missingId;
      }

      id = R.id.textView208;
      TextView textView208 = ViewBindings.findChildViewById(rootView, id);
      if (textView208 == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null.
      return new ActivityGraphicsBinding((ConstraintLayout) rootView, graph, textView203,
          textView204, textView205, textView206, textView207, textView208);
    }
    // The resource name, for example com.example.navigathiondrawer:id/graph, makes the error
    // identify the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
