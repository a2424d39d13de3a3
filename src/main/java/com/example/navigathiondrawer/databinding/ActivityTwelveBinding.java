/*
 * Binds the activity_twelve layout. inflate builds the tree, bind resolves twenty-one views below
 * the root by id in the string order of their names, and the private constructor stores them in
 * public final fields next to the root. The field types differ by entry: six fields whose names
 * begin with "button" are typed TextView, two are Button, and view14 and view15 are plain View.
 * The first id not found aborts binding with a NullPointerException naming it.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityTwelveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so callers get only the TextView API here. Because Button extends TextView,
   * a Button found under this id also fits.
   */
  @NonNull
  public final TextView button15;

  @NonNull
  public final TextView button16;

  @NonNull
  public final TextView button18;

  @NonNull
  public final TextView button35;

  @NonNull
  public final TextView button36;

  @NonNull
  public final TextView button37;

  /**
   * Typed as Button, unlike the six fields above, so the view found under this id must be a Button
   * or a subclass.
   */
  @NonNull
  public final Button button38;

  @NonNull
  public final Button button45;

  /**
   * The two image fields must hold ImageView instances, or bind throws ClassCastException at their
   * assignment.
   */
  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView107;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView112;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textView81;

  /**
   * Typed as plain View, so any view class found under this id is accepted, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  /**
   * Arguments follow bind's lookup order. bind has already checked each one for null.
   */
  private ActivityTwelveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button15,
      @NonNull TextView button16, @NonNull TextView button18, @NonNull TextView button35,
      @NonNull TextView button36, @NonNull TextView button37, @NonNull Button button38,
      @NonNull Button button45, @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull TextView textView104, @NonNull TextView textView107, @NonNull TextView textView109,
      @NonNull TextView textView110, @NonNull TextView textView111, @NonNull TextView textView112,
      @NonNull TextView textView113, @NonNull TextView textView116, @NonNull TextView textView81,
      @NonNull View view14, @NonNull View view15) {
    this.rootView = rootView;
    this.button15 = button15;
    this.button16 = button16;
    this.button18 = button18;
    this.button35 = button35;
    this.button36 = button36;
    this.button37 = button37;
    this.button38 = button38;
    this.button45 = button45;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.textView104 = textView104;
    this.textView107 = textView107;
    this.textView109 = textView109;
    this.textView110 = textView110;
    this.textView111 = textView111;
    this.textView112 = textView112;
    this.textView113 = textView113;
    this.textView116 = textView116;
    this.textView81 = textView81;
    this.view14 = view14;
    this.view15 = view15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without a lookup.
    return rootView;
  }

  @NonNull
  public static ActivityTwelveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwelveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root instead of parent. Attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_twelve, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwelveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any null lookup breaks here to the shared error path. Falling through to the return means
    // all twenty-one views exist.
    missingId: {
      id = R.id.button15;
      // The generic lookup result is cast to TextView at this assignment, so a view of an
      // unrelated class throws ClassCastException.
      TextView button15 = ViewBindings.findChildViewById(rootView, id);
      if (button15 == null) {
        break missingId;
      }

      id = R.id.button16;
      TextView button16 = ViewBindings.findChildViewById(rootView, id);
      if (button16 == null) {
        break missingId;
      }

      id = R.id.button18;
      TextView button18 = ViewBindings.findChildViewById(rootView, id);
      if (button18 == null) {
        break missingId;
      }

      id = R.id.button35;
      TextView button35 = ViewBindings.findChildViewById(rootView, id);
      if (button35 == null) {
        break missingId;
      }

      id = R.id.button36;
      TextView button36 = ViewBindings.findChildViewById(rootView, id);
      if (button36 == null) {
        break missingId;
      }

      id = R.id.button37;
      TextView button37 = ViewBindings.findChildViewById(rootView, id);
      if (button37 == null) {
        break missingId;
      }

      // From here the expected type changes to Button, so a plain TextView under this id would
      // fail the cast.
      id = R.id.button38;
      Button button38 = ViewBindings.findChildViewById(rootView, id);
      if (button38 == null) {
        break missingId;
      }

      id = R.id.button45;
      Button button45 = ViewBindings.findChildViewById(rootView, id);
      if (button45 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView107;
      TextView textView107 = ViewBindings.findChildViewById(rootView, id);
      if (textView107 == null) {
        break missingId;
      }

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      id = R.id.textView111;
      TextView textView111 = ViewBindings.findChildViewById(rootView, id);
      if (textView111 == null) {
        break missingId;
      }

      id = R.id.textView112;
      TextView textView112 = ViewBindings.findChildViewById(rootView, id);
      if (textView112 == null) {
        break missingId;
      }

      id = R.id.textView113;
      TextView textView113 = ViewBindings.findChildViewById(rootView, id);
      if (textView113 == null) {
        break missingId;
      }

      id = R.id.textView116;
      TextView textView116 = ViewBindings.findChildViewById(rootView, id);
      if (textView116 == null) {
        break missingId;
      }

      // textView81 comes after textView116 because names compare as strings, where "1" sorts
      // before "8".
      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.view14;
      // For a View field only absence can fail, since every view passes the cast.
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTwelveBinding((ConstraintLayout) rootView, button15, button16, button18,
          button35, button36, button37, button38, button45, imageView20, imageView21, textView104,
          textView107, textView109, textView110, textView111, textView112, textView113, textView116,
          textView81, view14, view15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if view15 is missing, id holds R.id.view15, and the message ends with its resource
    // name in package:id/view15 form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
