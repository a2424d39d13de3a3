/*
 * Binds the activity_dostup layout. bind looks up nine required views under a ConstraintLayout
 * root: one Button, two EditText, three ImageView and three TextView. It either passes them to the
 * private constructor or throws, naming the resource of the first one missing. inflate creates the
 * tree from R.layout.activity_dostup and routes it through bind.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityDostupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view under this id must be a Button or a subclass of it, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Button button85;

  /**
   * editText28 and editText29 are both required, and their input is read through getText on these
   * fields.
   */
  @NonNull
  public final EditText editText28;

  @NonNull
  public final EditText editText29;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final TextView textView213;

  @NonNull
  public final TextView textView218;

  @NonNull
  public final TextView textView219;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityDostupBinding(@NonNull ConstraintLayout rootView, @NonNull Button button85,
      @NonNull EditText editText28, @NonNull EditText editText29, @NonNull ImageView imageView37,
      @NonNull ImageView imageView44, @NonNull ImageView imageView48,
      @NonNull TextView textView213, @NonNull TextView textView218, @NonNull TextView textView219) {
    this.rootView = rootView;
    this.button85 = button85;
    this.editText28 = editText28;
    this.editText29 = editText29;
    this.imageView37 = imageView37;
    this.imageView44 = imageView44;
    this.imageView48 = imageView48;
    this.textView213 = textView213;
    this.textView218 = textView218;
    this.textView219 = textView219;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout that was passed to bind, returned for setContentView or for attaching
    // elsewhere.
    return rootView;
  }

  @NonNull
  public static ActivityDostupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDostupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; when attachToParent is true it must be
    // non-null, because the root is then added to it.
    View root = inflater.inflate(R.layout.activity_dostup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDostupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup records its id first. Breaking out therefore leaves id pointing at the absent
    // view and jumps to the throw, so the error names the first missing view in this order.
    missingId: {
      id = R.id.button85;
      Button button85 = ViewBindings.findChildViewById(rootView, id);
      if (button85 == null) {
        break missingId;
      }

      id = R.id.editText28;
      EditText editText28 = ViewBindings.findChildViewById(rootView, id);
      if (editText28 == null) {
        break missingId;
      }

      id = R.id.editText29;
      EditText editText29 = ViewBindings.findChildViewById(rootView, id);
      if (editText29 == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.imageView44;
      ImageView imageView44 = ViewBindings.findChildViewById(rootView, id);
      if (imageView44 == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.textView213;
      TextView textView213 = ViewBindings.findChildViewById(rootView, id);
      if (textView213 == null) {
        break missingId;
      }

      id = R.id.textView218;
      TextView textView218 = ViewBindings.findChildViewById(rootView, id);
      if (textView218 == null) {
        break missingId;
      }

      id = R.id.textView219;
      TextView textView219 = ViewBindings.findChildViewById(rootView, id);
      if (textView219 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, and the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDostupBinding((ConstraintLayout) rootView, button85, editText28, editText29,
          imageView37, imageView44, imageView48, textView213, textView218, textView219);
    }
    // Converts the numeric id of the missing view into its "package:type/name" resource string for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
