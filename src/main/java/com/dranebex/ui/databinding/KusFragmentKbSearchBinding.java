// Written by hand in the form that view binding generates for layout/kus_fragment_kb_search.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout of kus_fragment_kb_search, with the articles list and the search
 * field.
 */
public final class KusFragmentKbSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final EditText searchEditText;

  /**
   * Private; bind is the only way to build one, so both views are known to be present.
   */
  private KusFragmentKbSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView articlesRecyclerView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.articlesRecyclerView = articlesRecyclerView;
    this.searchEditText = searchEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentKbSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; the view is added to it only on request.
    View root = inflater.inflate(R.layout.kus_fragment_kb_search, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentKbSearchBinding bind(@NonNull View rootView) {
    // The first view that is missing names its id in the exception.
    int id;
    // articlesRecyclerView is checked before searchEditText, so when both are missing, the list's
    // id is reported.
    missingId: {
      id = R.id.articlesRecyclerView;
      RecyclerView articlesRecyclerView = rootView.findViewById(id);
      if (articlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new KusFragmentKbSearchBinding((LinearLayout) rootView, articlesRecyclerView,
          searchEditText);
    }
    // Reports the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
