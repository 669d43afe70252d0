// Written by hand in the form that view binding generates for layout/kus_item_csat_checkbox_option.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dranebex.ui.R;
import java.lang.NullPointerException;

/**
 * The root of kus_item_csat_checkbox_option is itself the checkbox, so rootView and checkbox are
 * the same object.
 */
public final class KusItemCsatCheckboxOptionBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkbox;

  private KusItemCsatCheckboxOptionBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatCheckboxOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the view goes into parent only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.kus_item_csat_checkbox_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatCheckboxOptionBinding bind(@NonNull View rootView) {
    // Despite @NonNull, null is still checked, so a null argument fails with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; the root is cast directly, so a root that is not a CheckBox throws
    // ClassCastException.
    CheckBox checkbox = (CheckBox) rootView;

    return new KusItemCsatCheckboxOptionBinding((CheckBox) rootView, checkbox);
  }
}
