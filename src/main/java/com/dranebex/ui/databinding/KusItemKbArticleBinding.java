// Written by hand in the form that view binding generates for layout/kus_item_kb_article.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dranebex.ui.R;
import java.lang.NullPointerException;

/**
 * The row layout is a single TextView, so the root and the title are the same view.
 */
public final class KusItemKbArticleBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView articleTitle;

  private KusItemKbArticleBinding(@NonNull TextView rootView, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemKbArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand afterwards, which keeps the
    // parent's layout params; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.kus_item_kb_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemKbArticleBinding bind(@NonNull View rootView) {
    // This is the only check here, because there are no child views to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself. A root that is not a TextView throws ClassCastException.
    TextView articleTitle = (TextView) rootView;

    return new KusItemKbArticleBinding((TextView) rootView, articleTitle);
  }
}
