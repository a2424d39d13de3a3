/*
 * Binds the activity_nine layout to typed view references held in one immutable object. Either
 * inflate overload produces the view tree and passes it to bind. bind looks up every required
 * child by id in a fixed order and calls the private constructor only if all of them are found, so
 * every field of a returned binding is non-null. A missing child ends binding with a
 * NullPointerException that names the first id that failed. The root must be a RelativeLayout,
 * because bind casts it before building the holder.
 */
package com.example.navigathiondrawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.navigathiondrawer.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views that were found when bind ran.
 */
public final class ActivityNineBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to RelativeLayout, and it is exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView ScrollView4;

  @NonNull
  public final Button button19;

  @NonNull
  public final Button button20;

  @NonNull
  public final EditText editText15;

  @NonNull
  public final EditText editText16;

  @NonNull
  public final EditText editText17;

  @NonNull
  public final EditText editText18;

  @NonNull
  public final EditText editText19;

  @NonNull
  public final EditText editText20;

  @NonNull
  public final View firstDivider2;

  @NonNull
  public final View firstDivider22;

  @NonNull
  public final View firstDivider3;

  @NonNull
  public final View firstDivider4;

  @NonNull
  public final View firstDivider5;

  @NonNull
  public final View firstDivider6;

  @NonNull
  public final View firstDivider7;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final TextView titleFunctionTmpSensor0;

  @NonNull
  public final TextView titleNTmpSensor0;

  @NonNull
  public final TextView titleTmpSensor1;

  @NonNull
  public final TextView titleTmpSensor2;

  @NonNull
  public final TextView titleTmpSensor3;

  @NonNull
  public final TextView titleTmpSensor4;

  @NonNull
  public final TextView titleTmpSensor5;

  @NonNull
  public final TextView titleTmpSensor6;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded;
   * it just stores its arguments and checks nothing itself.
   */
  private ActivityNineBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView ScrollView4,
      @NonNull Button button19, @NonNull Button button20, @NonNull EditText editText15,
      @NonNull EditText editText16, @NonNull EditText editText17, @NonNull EditText editText18,
      @NonNull EditText editText19, @NonNull EditText editText20, @NonNull View firstDivider2,
      @NonNull View firstDivider22, @NonNull View firstDivider3, @NonNull View firstDivider4,
      @NonNull View firstDivider5, @NonNull View firstDivider6, @NonNull View firstDivider7,
      @NonNull ImageView imageView22, @NonNull TextView titleFunctionTmpSensor0,
      @NonNull TextView titleNTmpSensor0, @NonNull TextView titleTmpSensor1,
      @NonNull TextView titleTmpSensor2, @NonNull TextView titleTmpSensor3,
      @NonNull TextView titleTmpSensor4, @NonNull TextView titleTmpSensor5,
      @NonNull TextView titleTmpSensor6) {
    this.rootView = rootView;
    this.ScrollView4 = ScrollView4;
    this.button19 = button19;
    this.button20 = button20;
    this.editText15 = editText15;
    this.editText16 = editText16;
    this.editText17 = editText17;
    this.editText18 = editText18;
    this.editText19 = editText19;
    this.editText20 = editText20;
    this.firstDivider2 = firstDivider2;
    this.firstDivider22 = firstDivider22;
    this.firstDivider3 = firstDivider3;
    this.firstDivider4 = firstDivider4;
    this.firstDivider5 = firstDivider5;
    this.firstDivider6 = firstDivider6;
    this.firstDivider7 = firstDivider7;
    this.imageView22 = imageView22;
    this.titleFunctionTmpSensor0 = titleFunctionTmpSensor0;
    this.titleNTmpSensor0 = titleNTmpSensor0;
    this.titleTmpSensor1 = titleTmpSensor1;
    this.titleTmpSensor2 = titleTmpSensor2;
    this.titleTmpSensor3 = titleTmpSensor3;
    this.titleTmpSensor4 = titleTmpSensor4;
    this.titleTmpSensor5 = titleTmpSensor5;
    this.titleTmpSensor6 = titleTmpSensor6;
  }

  /**
   * Returns the stored root with the narrower RelativeLayout type, so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityNineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityNineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always turned off here, so the inflater returns the layout's own root rather
    // than the parent, and that root is what bind needs. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_nine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the exception propagates while the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has already been inflated and does not change the views. It throws
   * NullPointerException if a required id is absent, and ClassCastException if rootView is not a
   * RelativeLayout or a found view has a different class.
   */
  @NonNull
  public static ActivityNineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // The label and the String declared after the block can share the name missingId, because Java
    // keeps labels in a separate namespace. Leaving the block early is the only way to reach the
    // throw.
    missingId: {
      // Each step stores the id before the lookup, so at any break id already holds the id that
      // failed. For example, if ScrollView4 and button19 exist but button20 does not, the block is
      // left at the third step with id equal to R.id.button20.
      id = R.id.ScrollView4;
      // findChildViewById returns null when no view beneath rootView carries the id. Its generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead of being stored.
      ScrollView ScrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView4 == null) {
        break missingId;
      }

      id = R.id.button19;
      Button button19 = ViewBindings.findChildViewById(rootView, id);
      if (button19 == null) {
        break missingId;
      }

      id = R.id.button20;
      Button button20 = ViewBindings.findChildViewById(rootView, id);
      if (button20 == null) {
        break missingId;
      }

      id = R.id.editText15;
      EditText editText15 = ViewBindings.findChildViewById(rootView, id);
      if (editText15 == null) {
        break missingId;
      }

      id = R.id.editText16;
      EditText editText16 = ViewBindings.findChildViewById(rootView, id);
      if (editText16 == null) {
        break missingId;
      }

      id = R.id.editText17;
      EditText editText17 = ViewBindings.findChildViewById(rootView, id);
      if (editText17 == null) {
        break missingId;
      }

      id = R.id.editText18;
      EditText editText18 = ViewBindings.findChildViewById(rootView, id);
      if (editText18 == null) {
        break missingId;
      }

      id = R.id.editText19;
      EditText editText19 = ViewBindings.findChildViewById(rootView, id);
      if (editText19 == null) {
        break missingId;
      }

      id = R.id.editText20;
      EditText editText20 = ViewBindings.findChildViewById(rootView, id);
      if (editText20 == null) {
        break missingId;
      }

      id = R.id.firstDivider2;
      View firstDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider2 == null) {
        break missingId;
      }

      id = R.id.firstDivider22;
      View firstDivider22 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider22 == null) {
        break missingId;
      }

      id = R.id.firstDivider3;
      View firstDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider3 == null) {
        break missingId;
      }

      id = R.id.firstDivider4;
      View firstDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider4 == null) {
        break missingId;
      }

      id = R.id.firstDivider5;
      View firstDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider5 == null) {
        break missingId;
      }

      id = R.id.firstDivider6;
      View firstDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider6 == null) {
        break missingId;
      }

      id = R.id.firstDivider7;
      View firstDivider7 = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider7 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.titleFunctionTmpSensor0;
      TextView titleFunctionTmpSensor0 = ViewBindings.findChildViewById(rootView, id);
      if (titleFunctionTmpSensor0 == null) {
        break missingId;
      }

      id = R.id.titleNTmpSensor0;
      TextView titleNTmpSensor0 = ViewBindings.findChildViewById(rootView, id);
      if (titleNTmpSensor0 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor1;
      TextView titleTmpSensor1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor1 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor2;
      TextView titleTmpSensor2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor2 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor3;
      TextView titleTmpSensor3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor3 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor4;
      TextView titleTmpSensor4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor4 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor5;
      TextView titleTmpSensor5 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor5 == null) {
        break missingId;
      }

      id = R.id.titleTmpSensor6;
      TextView titleTmpSensor6 = ViewBindings.findChildViewById(rootView, id);
      if (titleTmpSensor6 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups have succeeded. The cast of rootView is the last
      // check and throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new ActivityNineBinding((RelativeLayout) rootView, ScrollView4, button19, button20,
          editText15, editText16, editText17, editText18, editText19, editText20, firstDivider2,
          firstDivider22, firstDivider3, firstDivider4, firstDivider5, firstDivider6, firstDivider7,
          imageView22, titleFunctionTmpSensor0, titleNTmpSensor0, titleTmpSensor1, titleTmpSensor2,
          titleTmpSensor3, titleTmpSensor4, titleTmpSensor5, titleTmpSensor6);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as
    // package:id/button20, so the message names the missing view. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
