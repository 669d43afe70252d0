// Written by hand in the form that view binding generates for layout/kus_fragment_article.xml.
package com.dranebex.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.dranebex.ui.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout of kus_fragment_article: the article WebView, an error text, the
 * scroll container and the toolbar.
 */
public final class KusFragmentArticleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView articleWebview;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind builds it, once every view is known to exist.
   */
  private KusFragmentArticleBinding(@NonNull LinearLayout rootView, @NonNull WebView articleWebview,
      @NonNull TextView errorTextView, @NonNull NestedScrollView scrollContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.articleWebview = articleWebview;
    this.errorTextView = errorTextView;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params.
    View root = inflater.inflate(R.layout.kus_fragment_article, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; passing null with true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentArticleBinding bind(@NonNull View rootView) {
    // The first view that is missing names its id in the exception.
    int id;
    // Views are checked in field order: articleWebview, errorTextView, scrollContainer, then
    // toolbar. With the WebView and the toolbar both missing, the message names articleWebview.
    missingId: {
      id = R.id.articleWebview;
      WebView articleWebview = rootView.findViewById(id);
      if (articleWebview == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new KusFragmentArticleBinding((LinearLayout) rootView, articleWebview, errorTextView,
          scrollContainer, toolbar);
    }
    // The message carries the full resource name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
