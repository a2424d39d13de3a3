/*
 * Holds typed references to the views of the activity_baza layout. bind checks, in a fixed order,
 * that each of 28 required child ids exists under the given root. When all are found, it passes
 * them, with the root cast to ConstraintLayout, to the private constructor. At the first absent id
 * it throws instead, naming that id's resource. Both inflate overloads build the tree from
 * R.layout.activity_baza and then go through bind, so every instance has passed the same checks.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

public final class ActivityBazaBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns for setContentView or for adding to a
   * parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button88 and button89 are typed as TextView, so only TextView methods are reachable on them
   * through this binding.
   */
  @NonNull
  public final TextView button88;

  @NonNull
  public final TextView button89;

  /**
   * Each ImageView field must match an ImageView, or a subclass of it, under its id; a view of
   * another type under that id fails in bind with ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final ImageView imageView57;

  @NonNull
  public final ImageView imageView58;

  @NonNull
  public final ImageView imageView59;

  @NonNull
  public final ImageView imageView60;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final ImageView imageView68;

  @NonNull
  public final ImageView imageView69;

  @NonNull
  public final ImageView imageView70;

  /**
   * The four LinearLayout fields follow the same rule: the type is checked on assignment in bind,
   * after the null check passes.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView220;

  @NonNull
  public final TextView textView222;

  @NonNull
  public final TextView textView223;

  @NonNull
  public final TextView textView226;

  @NonNull
  public final TextView textView227;

  @NonNull
  public final TextView textView228;

  @NonNull
  public final TextView textView229;

  /**
   * The constructor is private so that only bind creates instances, which means every argument has
   * already been checked for null.
   */
  private ActivityBazaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button88,
      @NonNull TextView button89, @NonNull ImageView imageView45, @NonNull ImageView imageView46,
      @NonNull ImageView imageView52, @NonNull ImageView imageView53,
      @NonNull ImageView imageView55, @NonNull ImageView imageView56,
      @NonNull ImageView imageView57, @NonNull ImageView imageView58,
      @NonNull ImageView imageView59, @NonNull ImageView imageView60,
      @NonNull ImageView imageView61, @NonNull ImageView imageView66,
      @NonNull ImageView imageView68, @NonNull ImageView imageView69,
      @NonNull ImageView imageView70, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout5, @NonNull TextView textView220,
      @NonNull TextView textView222, @NonNull TextView textView223, @NonNull TextView textView226,
      @NonNull TextView textView227, @NonNull TextView textView228, @NonNull TextView textView229) {
    this.rootView = rootView;
    this.button88 = button88;
    this.button89 = button89;
    this.imageView45 = imageView45;
    this.imageView46 = imageView46;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.imageView55 = imageView55;
    this.imageView56 = imageView56;
    this.imageView57 = imageView57;
    this.imageView58 = imageView58;
    this.imageView59 = imageView59;
    this.imageView60 = imageView60;
    this.imageView61 = imageView61;
    this.imageView66 = imageView66;
    this.imageView68 = imageView68;
    this.imageView69 = imageView69;
    this.imageView70 = imageView70;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.textView220 = textView220;
    this.textView222 = textView222;
    this.textView223 = textView223;
    this.textView226 = textView226;
    this.textView227 = textView227;
    this.textView228 = textView228;
    this.textView229 = textView229;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view given to bind, already attached if the caller's inflate attached it.
    return rootView;
  }

  @NonNull
  public static ActivityBazaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from, so
    // callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, because parent only supplies layout parameters
    // for it; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_baza, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBazaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the view that was not found and falls through to the throw below; reaching the return
    // means no lookup broke out.
    missingId: {
      // Lookups run in constructor-argument order, so when several views are absent only the first
      // in this order is reported.
      id = R.id.button88;
      // findChildViewById searches beneath rootView and returns null when no descendant has this
      // id.
      TextView button88 = ViewBindings.findChildViewById(rootView, id);
      if (button88 == null) {
        break missingId;
      }

      id = R.id.button89;
      TextView button89 = ViewBindings.findChildViewById(rootView, id);
      if (button89 == null) {
        break missingId;
      }

      id = R.id.imageView45;
      ImageView imageView45 = ViewBindings.findChildViewById(rootView, id);
      if (imageView45 == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = ViewBindings.findChildViewById(rootView, id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = ViewBindings.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.imageView56;
      ImageView imageView56 = ViewBindings.findChildViewById(rootView, id);
      if (imageView56 == null) {
        break missingId;
      }

      id = R.id.imageView57;
      ImageView imageView57 = ViewBindings.findChildViewById(rootView, id);
      if (imageView57 == null) {
        break missingId;
      }

      id = R.id.imageView58;
      ImageView imageView58 = ViewBindings.findChildViewById(rootView, id);
      if (imageView58 == null) {
        break missingId;
      }

      id = R.id.imageView59;
      ImageView imageView59 = ViewBindings.findChildViewById(rootView, id);
      if (imageView59 == null) {
        break missingId;
      }

      id = R.id.imageView60;
      ImageView imageView60 = ViewBindings.findChildViewById(rootView, id);
      if (imageView60 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView66;
      ImageView imageView66 = ViewBindings.findChildViewById(rootView, id);
      if (imageView66 == null) {
        break missingId;
      }

      id = R.id.imageView68;
      ImageView imageView68 = ViewBindings.findChildViewById(rootView, id);
      if (imageView68 == null) {
        break missingId;
      }

      id = R.id.imageView69;
      ImageView imageView69 = ViewBindings.findChildViewById(rootView, id);
      if (imageView69 == null) {
        break missingId;
      }

      id = R.id.imageView70;
      ImageView imageView70 = ViewBindings.findChildViewById(rootView, id);
      if (imageView70 == null) {
        break missingId;
      }

      // The lookups switch from ImageView to LinearLayout here; the order matters only for which
      // missing view gets reported.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // The seven TextView lookups that follow run last, so an absent text view is reported only
      // if every button, image and layout was found.
      id = R.id.textView220;
      TextView textView220 = ViewBindings.findChildViewById(rootView, id);
      if (textView220 == null) {
        break missingId;
      }

      id = R.id.textView222;
      TextView textView222 = ViewBindings.findChildViewById(rootView, id);
      if (textView222 == null) {
        break missingId;
      }

      id = R.id.textView223;
      TextView textView223 = ViewBindings.findChildViewById(rootView, id);
      if (textView223 == null) {
        break missingId;
      }

      id = R.id.textView226;
      TextView textView226 = ViewBindings.findChildViewById(rootView, id);
      if (textView226 == null) {
        break missingId;
      }

      id = R.id.textView227;
      TextView textView227 = ViewBindings.findChildViewById(rootView, id);
      if (textView227 == null) {
        break missingId;
      }

      id = R.id.textView228;
      TextView textView228 = ViewBindings.findChildViewById(rootView, id);
      if (textView228 == null) {
        break missingId;
      }

      // This is the final required view; once it is found, every constructor argument is non-null.
      id = R.id.textView229;
      TextView textView229 = ViewBindings.findChildViewById(rootView, id);
      if (textView229 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, and any other root
      // type fails here with ClassCastException.
      return new ActivityBazaBinding((ConstraintLayout) rootView, button88, button89, imageView45,
          imageView46, imageView52, imageView53, imageView55, imageView56, imageView57, imageView58,
          imageView59, imageView60, imageView61, imageView66, imageView68, imageView69, imageView70,
          linearLayout, linearLayout2, linearLayout3, linearLayout5, textView220, textView222,
          textView223, textView226, textView227, textView228, textView229);
    }
    // getResourceName turns the numeric id into a "package:type/name" string, so the message
    // shows, for example, the full name of textView229 rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view produces an exception instead of a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
