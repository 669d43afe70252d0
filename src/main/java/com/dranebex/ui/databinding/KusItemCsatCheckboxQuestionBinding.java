// Written by hand in the form that view binding generates for layout/kus_item_csat_checkbox_question.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout of kus_item_csat_checkbox_question, with the prompt text and the
 * options list.
 */
public final class KusItemCsatCheckboxQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final RecyclerView rvOptions;

  /**
   * Private; bind builds it only after both child views are found.
   */
  private KusItemCsatCheckboxQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView prompt, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.prompt = prompt;
    this.rvOptions = rvOptions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatCheckboxQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent supplies layout params only.
    View root = inflater.inflate(R.layout.kus_item_csat_checkbox_question, parent, false);
    // Attaching needs a parent, so a null parent with true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatCheckboxQuestionBinding bind(@NonNull View rootView) {
    int id;
    // prompt is checked before rvOptions, so when both are missing the message names prompt.
    missingId: {
      id = R.id.prompt;
      TextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new KusItemCsatCheckboxQuestionBinding((LinearLayout) rootView, prompt, rvOptions);
    }
    // The id of the first missing view becomes its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
