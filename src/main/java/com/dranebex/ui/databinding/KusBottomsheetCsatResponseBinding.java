// Written by hand in the form that view binding generates for layout/kus_bottomsheet_csat_response.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout of kus_bottomsheet_csat_response, with its cancel and submit buttons
 * and the question list.
 */
public final class KusBottomsheetCsatResponseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final Button submit;

  /**
   * Reached only through bind, after all three views have been found.
   */
  private KusBottomsheetCsatResponseBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull RecyclerView rvQuestions, @NonNull Button submit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rvQuestions = rvQuestions;
    this.submit = submit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusBottomsheetCsatResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, if any, only supplies layout params at this
    // point.
    View root = inflater.inflate(R.layout.kus_bottomsheet_csat_response, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusBottomsheetCsatResponseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, rvQuestions, submit. If both buttons are missing, the
    // message names cancel, because it is checked first.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = rootView.findViewById(id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new KusBottomsheetCsatResponseBinding((LinearLayout) rootView, cancel, rvQuestions, submit);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
