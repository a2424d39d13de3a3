/*
 * Binds the activity_obnovlenie layout into one immutable holder of typed references. Its required
 * views include a scroll view, a download button, a URL field, a WebView, images and text views.
 * Either inflate overload produces the view tree and passes it to bind, which looks up
 * twenty-three children in a fixed order and calls the private constructor only when all of them
 * are found. The root is not looked up: it is cast once and stored in two fields, so getRoot() and
 * RelativeLayout22 return the same object. A missing child ends binding with a
 * NullPointerException that names the first id that failed.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Fields are final and set once by the private constructor, so each public reference stays bound
 * to the view found when bind ran.
 */
public final class ActivityObnovlenieBinding implements ViewBinding {
  /**
   * This is the private top of the tree, returned by getRoot. bind stores the same object here and
   * in RelativeLayout22.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is taken from the root itself rather than found by id, so it can never be reported
   * missing; it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout RelativeLayout22;

  @NonNull
  public final ScrollView ScrollView22;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView67;

  @NonNull
  public final ImageView imageView71;

  @NonNull
  public final ImageView imageView72;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView142;

  @NonNull
  public final TextView textView143;

  @NonNull
  public final TextView textView144;

  @NonNull
  public final TextView textView145;

  @NonNull
  public final TextView textView146;

  @NonNull
  public final TextView textView147;

  @NonNull
  public final TextView textView148;

  @NonNull
  public final TextView textView235;

  @NonNull
  public final TextView textView236;

  @NonNull
  public final TextView textView237;

  @NonNull
  public final TextView textView238;

  @NonNull
  public final TextView textView239;

  @NonNull
  public final WebView webObnovlenie;

  /**
   * Receives the root twice, once as rootView and once as RelativeLayout22. It only assigns and
   * performs no checks, which is why it is private and reached only through bind.
   */
  private ActivityObnovlenieBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout22, @NonNull ScrollView ScrollView22,
      @NonNull Button buttonDownload, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText editTextUrl, @NonNull ImageView imageView18, @NonNull ImageView imageView19,
      @NonNull ImageView imageView67, @NonNull ImageView imageView71, @NonNull ImageView imageView72,
      @NonNull TextView textView106, @NonNull TextView textView142, @NonNull TextView textView143,
      @NonNull TextView textView144, @NonNull TextView textView145, @NonNull TextView textView146,
      @NonNull TextView textView147, @NonNull TextView textView148, @NonNull TextView textView235,
      @NonNull TextView textView236, @NonNull TextView textView237, @NonNull TextView textView238,
      @NonNull TextView textView239, @NonNull WebView webObnovlenie) {
    this.rootView = rootView;
    this.RelativeLayout22 = RelativeLayout22;
    this.ScrollView22 = ScrollView22;
    this.buttonDownload = buttonDownload;
    this.constraintLayout = constraintLayout;
    this.editTextUrl = editTextUrl;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView67 = imageView67;
    this.imageView71 = imageView71;
    this.imageView72 = imageView72;
    this.textView106 = textView106;
    this.textView142 = textView142;
    this.textView143 = textView143;
    this.textView144 = textView144;
    this.textView145 = textView145;
    this.textView146 = textView146;
    this.textView147 = textView147;
    this.textView148 = textView148;
    this.textView235 = textView235;
    this.textView236 = textView236;
    this.textView237 = textView237;
    this.textView238 = textView238;
    this.textView239 = textView239;
    this.webObnovlenie = webObnovlenie;
  }

  /**
   * Covariant return: the stored root comes back typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ActivityObnovlenieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ActivityObnovlenieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred here. With false, the inflater returns the layout's own root
    // rather than the parent, which is what bind needs, while a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_obnovlenie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the exception propagates with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree that has already been inflated. It throws ClassCastException if rootView is
   * not a RelativeLayout or a found view has another class, and NullPointerException if any
   * required id is absent.
   */
  @NonNull
  public static ActivityObnovlenieBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present.
      RelativeLayout RelativeLayout22 = (RelativeLayout) rootView;

      // id is set before each lookup, so a break leaves it holding the id that failed. For
      // example, if webObnovlenie is the only absent view, all twenty-two earlier lookups pass and
      // the block is left with id equal to R.id.webObnovlenie.
      id = R.id.ScrollView22;
      // A null result means no view beneath the root carries this id; the generic result is cast
      // to ScrollView on assignment.
      ScrollView ScrollView22 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView22 == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The declared type is the androidx ConstraintLayout, so a view of another class under this
      // id fails the cast on assignment.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editTextUrl;
      EditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView67;
      ImageView imageView67 = ViewBindings.findChildViewById(rootView, id);
      if (imageView67 == null) {
        break missingId;
      }

      id = R.id.imageView71;
      ImageView imageView71 = ViewBindings.findChildViewById(rootView, id);
      if (imageView71 == null) {
        break missingId;
      }

      id = R.id.imageView72;
      ImageView imageView72 = ViewBindings.findChildViewById(rootView, id);
      if (imageView72 == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);
      if (textView106 == null) {
        break missingId;
      }

      id = R.id.textView142;
      TextView textView142 = ViewBindings.findChildViewById(rootView, id);
      if (textView142 == null) {
        break missingId;
      }

      id = R.id.textView143;
      TextView textView143 = ViewBindings.findChildViewById(rootView, id);
      if (textView143 == null) {
        break missingId;
      }

      id = R.id.textView144;
      TextView textView144 = ViewBindings.findChildViewById(rootView, id);
      if (textView144 == null) {
        break missingId;
      }

      id = R.id.textView145;
      TextView textView145 = ViewBindings.findChildViewById(rootView, id);
      if (textView145 == null) {
        break missingId;
      }

      id = R.id.textView146;
      TextView textView146 = ViewBindings.findChildViewById(rootView, id);
      if (textView146 == null) {
        break missingId;
      }

      id = R.id.textView147;
      TextView textView147 = ViewBindings.findChildViewById(rootView, id);
      if (textView147 == null) {
        break missingId;
      }

      id = R.id.textView148;
      TextView textView148 = ViewBindings.findChildViewById(rootView, id);
      if (textView148 == null) {
        break missingId;
      }

      id = R.id.textView235;
      TextView textView235 = ViewBindings.findChildViewById(rootView, id);
      if (textView235 == null) {
        break missingId;
      }

      id = R.id.textView236;
      TextView textView236 = ViewBindings.findChildViewById(rootView, id);
      if (textView236 == null) {
        break missingId;
      }

      id = R.id.textView237;
      TextView textView237 = ViewBindings.findChildViewById(rootView, id);
      if (textView237 == null) {
        break missingId;
      }

      id = R.id.textView238;
      TextView textView238 = ViewBindings.findChildViewById(rootView, id);
      if (textView238 == null) {
        break missingId;
      }

      id = R.id.textView239;
      TextView textView239 = ViewBindings.findChildViewById(rootView, id);
      if (textView239 == null) {
        break missingId;
      }

      id = R.id.webObnovlenie;
      // The WebView is looked up last, so its absence is reported only when every other required
      // view exists.
      WebView webObnovlenie = ViewBindings.findChildViewById(rootView, id);
      if (webObnovlenie == null) {
        break missingId;
      }

      // The same cast root fills both the private root and the public RelativeLayout22 field.
      return new ActivityObnovlenieBinding(RelativeLayout22, RelativeLayout22,
          ScrollView22, buttonDownload, constraintLayout, editTextUrl, imageView18, imageView19,
          imageView67, imageView71, imageView72, textView106, textView142, textView143, textView144,
          textView145, textView146, textView147, textView148, textView235, textView236, textView237,
          textView238, textView239, webObnovlenie);
    }
    // Converts the failing id into its package:type/entry resource name for the message. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that a returned binding never holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
