// Written by hand in the form that view binding generates for layout/kus_item_csat_text_question.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds a free-text question row's root LinearLayout, its EditText and its prompt, each looked up
 * once when the row is bound.
 */
public final class KusItemCsatTextQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedback;

  @NonNull
  public final TextView prompt;

  private KusItemCsatTextQuestionBinding(@NonNull LinearLayout rootView, @NonNull EditText feedback, @NonNull TextView prompt) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.prompt = prompt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatTextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand, so the parent's layout params
    // apply; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.kus_item_csat_text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatTextQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run feedback first, then prompt. A miss breaks out with id set to that view, so
    // if both are missing the message names feedback.
    missingId: {
      id = R.id.feedback;
      EditText feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new KusItemCsatTextQuestionBinding((LinearLayout) rootView, feedback, prompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
