/*
 * Wraps the views of the activity_fourthin layout in one object so callers reach two buttons, a
 * checkbox, three edit texts and seven text views through typed fields instead of repeated id
 * lookups. Callers either call inflate, which builds the layout and hands its root to bind, or
 * call bind directly on a view tree they already have. bind looks up every view by id and returns
 * a new instance only when all of them are present. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityFourthinBinding implements ViewBinding {
  /**
   * The layout's top view, held privately and exposed through getRoot; bind casts the view it is
   * given to ConstraintLayout, so binding any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, and bind only constructs after
   * every lookup has returned non-null, so these fields are never null.
   */
  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final CheckBox checkBox9;

  @NonNull
  public final EditText editText22;

  @NonNull
  public final EditText editText23;

  @NonNull
  public final EditText editText25;

  @NonNull
  public final TextView textView135;

  @NonNull
  public final TextView textView136;

  @NonNull
  public final TextView textView137;

  @NonNull
  public final TextView textView138;

  @NonNull
  public final TextView textView139;

  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textView141;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * its null check there.
   */
  private ActivityFourthinBinding(@NonNull ConstraintLayout rootView, @NonNull Button button4,
      @NonNull Button button5, @NonNull CheckBox checkBox9, @NonNull EditText editText22,
      @NonNull EditText editText23, @NonNull EditText editText25, @NonNull TextView textView135,
      @NonNull TextView textView136, @NonNull TextView textView137, @NonNull TextView textView138,
      @NonNull TextView textView139, @NonNull TextView textView140, @NonNull TextView textView141) {
    this.rootView = rootView;
    this.button4 = button4;
    this.button5 = button5;
    this.checkBox9 = checkBox9;
    this.editText22 = editText22;
    this.editText23 = editText23;
    this.editText25 = editText25;
    this.textView135 = textView135;
    this.textView136 = textView136;
    this.textView137 = textView137;
    this.textView138 = textView138;
    this.textView139 = textView139;
    this.textView140 = textView140;
    this.textView141 = textView141;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourthinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and the inflater has no parent from which to
    // build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourthinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, with
    // attachToRoot false; attaching is left to the addView call below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fourthin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourthinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed.
    // For example, if button4 is found but button5 is not, the block exits at the second step, the
    // later eleven views are never searched, and the message names button5.
    missingId: {
      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.checkBox9;
      CheckBox checkBox9 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox9 == null) {
        break missingId;
      }

      id = R.id.editText22;
      EditText editText22 = ViewBindings.findChildViewById(rootView, id);
      if (editText22 == null) {
        break missingId;
      }

      id = R.id.editText23;
      EditText editText23 = ViewBindings.findChildViewById(rootView, id);
      if (editText23 == null) {
        break missingId;
      }

      id = R.id.editText25;
      EditText editText25 = ViewBindings.findChildViewById(rootView, id);
      if (editText25 == null) {
        break missingId;
      }

      id = R.id.textView135;
      TextView textView135 = ViewBindings.findChildViewById(rootView, id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView136;
      TextView textView136 = ViewBindings.findChildViewById(rootView, id);
      if (textView136 == null) {
        break missingId;
      }

      id = R.id.textView137;
      TextView textView137 = ViewBindings.findChildViewById(rootView, id);
      if (textView137 == null) {
        break missingId;
      }

      id = R.id.textView138;
      TextView textView138 = ViewBindings.findChildViewById(rootView, id);
      if (textView138 == null) {
        break missingId;
      }

      id = R.id.textView139;
      TextView textView139 = ViewBindings.findChildViewById(rootView, id);
      if (textView139 == null) {
        break missingId;
      }

      id = R.id.textView140;
      TextView textView140 = ViewBindings.findChildViewById(rootView, id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.textView141;
      TextView textView141 = ViewBindings.findChildViewById(rootView, id);
      if (textView141 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityFourthinBinding((ConstraintLayout) rootView, button4, button5, checkBox9,
          editText22, editText23, editText25, textView135, textView136, textView137, textView138,
          textView139, textView140, textView141);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.example.navigathiondrawer:id/button5, so the exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
