/*
 * Binds the activity_new layout, giving typed access to its RelativeLayout root, a scroll view, a
 * constraint layout, a divider, four image views and nineteen text views. inflate builds the
 * layout and passes its root to bind. bind takes the root by cast and resolves the remaining
 * twenty-six views by id in a fixed order. It returns an instance only when every lookup succeeds;
 * otherwise it throws with the resource name of the first id that was not found.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityNewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it refers to the same object as RelativeLayout22, since bind
   * passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Obtained by casting the root in bind, not by an id lookup, so it is the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout RelativeLayout22;

  @NonNull
  public final ScrollView ScrollView22;

  /**
   * Unlike RelativeLayout22, this is a descendant found by id; its type only matches the root
   * class of ActivityFourthinBinding.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final TextView textView149;

  @NonNull
  public final TextView textView150;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView152;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final TextView textView154;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView157;

  @NonNull
  public final TextView textView158;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView textView161;

  @NonNull
  public final TextView textView162;

  @NonNull
  public final TextView textView163;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView165;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView167;

  /**
   * Twenty-eight parameters: the root twice, once as rootView and once as RelativeLayout22, plus
   * the twenty-six views looked up in bind, in the same order. Private, so bind is the only
   * caller.
   */
  private ActivityNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout22, @NonNull ScrollView ScrollView22,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull ImageView imageView25, @NonNull ImageView imageView26,
      @NonNull ImageView imageView27, @NonNull ImageView imageView28, @NonNull TextView textView149,
      @NonNull TextView textView150, @NonNull TextView textView151, @NonNull TextView textView152,
      @NonNull TextView textView153, @NonNull TextView textView154, @NonNull TextView textView155,
      @NonNull TextView textView156, @NonNull TextView textView157, @NonNull TextView textView158,
      @NonNull TextView textView159, @NonNull TextView textView160, @NonNull TextView textView161,
      @NonNull TextView textView162, @NonNull TextView textView163, @NonNull TextView textView164,
      @NonNull TextView textView165, @NonNull TextView textView166, @NonNull TextView textView167) {
    this.rootView = rootView;
    this.RelativeLayout22 = RelativeLayout22;
    this.ScrollView22 = ScrollView22;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.imageView28 = imageView28;
    this.textView149 = textView149;
    this.textView150 = textView150;
    this.textView151 = textView151;
    this.textView152 = textView152;
    this.textView153 = textView153;
    this.textView154 = textView154;
    this.textView155 = textView155;
    this.textView156 = textView156;
    this.textView157 = textView157;
    this.textView158 = textView158;
    this.textView159 = textView159;
    this.textView160 = textView160;
    this.textView161 = textView161;
    this.textView162 = textView162;
    this.textView163 = textView163;
    this.textView164 = textView164;
    this.textView165 = textView165;
    this.textView166 = textView166;
    this.textView167 = textView167;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params; addView attaches afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes its id before searching, so the id in hand when a break occurs is the
    // one that failed. For example, if all four image views are found but textView149 is absent,
    // the block exits there, textView150 through textView167 are never searched, and textView149
    // is reported.
    missingId: {
      // The root is cast rather than searched for. This step never breaks, but it throws
      // ClassCastException if the view passed in is not a RelativeLayout.
      RelativeLayout RelativeLayout22 = (RelativeLayout) rootView;

      // The first lookup, so a missing ScrollView22 is reported before anything else is checked.
      id = R.id.ScrollView22;
      ScrollView ScrollView22 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView22 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // The assignment is to View, so a non-null result always passes here, whatever its widget
      // type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.textView149;
      TextView textView149 = ViewBindings.findChildViewById(rootView, id);
      if (textView149 == null) {
        break missingId;
      }

      id = R.id.textView150;
      TextView textView150 = ViewBindings.findChildViewById(rootView, id);
      if (textView150 == null) {
        break missingId;
      }

      id = R.id.textView151;
      TextView textView151 = ViewBindings.findChildViewById(rootView, id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = ViewBindings.findChildViewById(rootView, id);
      if (textView152 == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = ViewBindings.findChildViewById(rootView, id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.textView154;
      TextView textView154 = ViewBindings.findChildViewById(rootView, id);
      if (textView154 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = ViewBindings.findChildViewById(rootView, id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.textView156;
      TextView textView156 = ViewBindings.findChildViewById(rootView, id);
      if (textView156 == null) {
        break missingId;
      }

      id = R.id.textView157;
      TextView textView157 = ViewBindings.findChildViewById(rootView, id);
      if (textView157 == null) {
        break missingId;
      }

      id = R.id.textView158;
      TextView textView158 = ViewBindings.findChildViewById(rootView, id);
      if (textView158 == null) {
        break missingId;
      }

      id = R.id.textView159;
      TextView textView159 = ViewBindings.findChildViewById(rootView, id);
      if (textView159 == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = ViewBindings.findChildViewById(rootView, id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.textView161;
      TextView textView161 = ViewBindings.findChildViewById(rootView, id);
      if (textView161 == null) {
        break missingId;
      }

      id = R.id.textView162;
      TextView textView162 = ViewBindings.findChildViewById(rootView, id);
      if (textView162 == null) {
        break missingId;
      }

      id = R.id.textView163;
      TextView textView163 = ViewBindings.findChildViewById(rootView, id);
      if (textView163 == null) {
        break missingId;
      }

      id = R.id.textView164;
      TextView textView164 = ViewBindings.findChildViewById(rootView, id);
      if (textView164 == null) {
        break missingId;
      }

      id = R.id.textView165;
      TextView textView165 = ViewBindings.findChildViewById(rootView, id);
      if (textView165 == null) {
        break missingId;
      }

      id = R.id.textView166;
      TextView textView166 = ViewBindings.findChildViewById(rootView, id);
      if (textView166 == null) {
        break missingId;
      }

      id = R.id.textView167;
      TextView textView167 = ViewBindings.findChildViewById(rootView, id);
      if (textView167 == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null.
      return new ActivityNewBinding((RelativeLayout) rootView, RelativeLayout22, ScrollView22,
          constraintLayout, divider, imageView25, imageView26, imageView27, imageView28, textView149,
          textView150, textView151, textView152, textView153, textView154, textView155, textView156,
          textView157, textView158, textView159, textView160, textView161, textView162, textView163,
          textView164, textView165, textView166, textView167);
    }
    // getResourceName yields a name such as com.example.navigathiondrawer:id/textView149, which
    // the exception message carries so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
